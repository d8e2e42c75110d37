/*
 * Renders each ContactBean as one SuperTextView row with its 1-based index, name and phone, plus a
 * check or uncheck left icon taken from isSelect. The whole row is registered for child clicks, so
 * the host's child-click listener receives taps on it.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    public ContactAdapter(int layoutResId, @Nullable List<ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactBean item) {

        SuperTextView superTextView = holder.getView(R.id.sv_contact);
        superTextView.setLeftString(holder.getLayoutPosition() + 1 + "")
                .setCenterString(item.name)
                .setRightString(item.phone);
        // The icon is set for both states on every bind, so a recycled row never keeps the
        // previous item's mark.
        superTextView.setLeftIcon(item.isSelect ? R.mipmap.check : R.mipmap.uncheck);
        holder.addOnClickListener(R.id.sv_contact);
    }
}
