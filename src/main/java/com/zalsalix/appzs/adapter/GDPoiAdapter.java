/*
 * Binds MapUserBean rows with index, name and tel in one of two modes, fixed at construction by
 * viewType. Mode 1 registers clicks on the address and call icons; any other value registers
 * clicks on the call icon and on the whole item layout.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.MapUserBean;

import java.util.List;

public class GDPoiAdapter extends BaseQuickAdapter<MapUserBean, BaseViewHolder>  {
    /**
     * Set once in the constructor; only the value 1 selects the address-icon mode.
     */
    private int viewType;
    public GDPoiAdapter(int layoutResId, @Nullable List<MapUserBean> data, int viewType) {
        super(layoutResId, data);
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder holder, MapUserBean item) {
        int position = holder.getLayoutPosition() + 1;
        // Both branches fill the same text views and differ only in which child views report
        // clicks, so the host's listener must check the clicked view id.
        if (viewType == 1) {
            holder.setText(R.id.tv_id,  position + ".")
                    .setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_phone, item.tel)
                    .addOnClickListener(R.id.iv_address)
                    .addOnClickListener(R.id.iv_call);
        } else {
            holder.setText(R.id.tv_id,  position + ".")
                    .setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_phone, item.tel)
                    .addOnClickListener(R.id.iv_call)
                    .addOnClickListener(R.id.layout_item);
        }
    }
}
