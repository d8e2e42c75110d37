/*
 * Binds SearchBean results as numbered rows with name and tel, and registers child clicks on the
 * address and call icons so the host can act on the tapped row.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.SearchBean;

import java.util.List;

public class PreciseSearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public PreciseSearchAdapter(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBean item) {
        // Row numbers are the layout position plus one, so the first result shows "1.".
        holder.setText(R.id.tv_id, holder.getLayoutPosition() + 1 + ".")
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.tel)
                .addOnClickListener(R.id.iv_address)
                .addOnClickListener(R.id.iv_call);


    }
}
