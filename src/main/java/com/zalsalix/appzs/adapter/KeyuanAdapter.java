/*
 * Renders each SearchBean as one SuperTextView row with a 1-based index, name and tel, plus a
 * check or uncheck left icon chosen by isSelect. The whole row is registered for child clicks.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.SearchBean;

import java.util.List;

public class KeyuanAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public KeyuanAdapter(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBean item) {

        SuperTextView superTextView = holder.getView(R.id.sv_contact);
        superTextView.setLeftString(holder.getLayoutPosition() + 1 + "")
                .setCenterString(item.name)
                .setRightString(item.tel);
        // Both icon states are assigned on every bind, so a recycled row always shows the current
        // item's selection.
        superTextView.setLeftIcon(item.isSelect ? R.mipmap.check : R.mipmap.uncheck);
        holder.addOnClickListener(R.id.sv_contact);

    }
}
