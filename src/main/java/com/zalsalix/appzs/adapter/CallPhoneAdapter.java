/*
 * Binds each CallPhoneUserBean to one list row: a 1-based number, the name and the phone. It
 * registers child clicks on the address and call icons, so the host's child-click listener can
 * tell which icon in which row was tapped.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.CallPhoneUserBean;

import java.util.List;

public class CallPhoneAdapter extends BaseQuickAdapter<CallPhoneUserBean, BaseViewHolder> {
    public CallPhoneAdapter(int layoutResId, @Nullable List<CallPhoneUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallPhoneUserBean item) {
        // getLayoutPosition is zero-based and + runs left to right, so the numbers are added
        // before the string is joined: position 0 shows "1.".
        holder.setText(R.id.tv_id, holder.getLayoutPosition() + 1 + ".")
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .addOnClickListener(R.id.iv_address)
                .addOnClickListener(R.id.iv_call);


    }
}
