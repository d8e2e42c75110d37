/*
 * Shows each NativeGuideBean name on a rounded background that reflects isSelect: the main-color
 * shape when selected, the gray one otherwise. No child clicks are registered here.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.NativeGuideBean;

import java.util.List;

public class LeftViewAdapter extends BaseQuickAdapter<NativeGuideBean, BaseViewHolder> {
    public LeftViewAdapter(int layoutResId, @Nullable List<NativeGuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NativeGuideBean item) {
        holder.setText(R.id.tv_name, item.name);
        // Both states are set on each bind, so the highlight follows the data after a refresh,
        // even in recycled views.
        holder.setBackgroundRes(R.id.tv_name, item.isSelect ? R.drawable.shape_maincolor_20 : R.drawable.shape_textgray_20);

    }
}
