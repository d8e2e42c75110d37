/*
 * Shows system messages as rows with a title, a description, a yyyy-MM-dd date, and a circle
 * marker that is visible unless views equals 1.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.common.util.DateUtil;

import java.util.List;

public class SysInfoAdapter extends BaseQuickAdapter<InfoDetailBean, BaseViewHolder> {

    public SysInfoAdapter(int layoutResId, @Nullable List<InfoDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoDetailBean item) {
        // setGone's flag means "visible", so the circle shows for every views value except 1.
        helper.setText(R.id.tv_title, item.name)
                .setGone(R.id.tv_circle, item.views != 1)
                .setText(R.id.tv_content, item.describe)
                .setText(R.id.tv_time, DateUtil.format(item.create_time * 1000L, "yyyy-MM-dd"));
    }
}
