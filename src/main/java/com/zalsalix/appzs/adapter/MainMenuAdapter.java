/*
 * Builds tab items from NativeGuideBean. A selected item gets the main text color and its
 * selectImg; an unselected one gets the gray text color and its unSelectImg. Both icons load
 * through ImageLoader, and item.text is the label.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.ResourceUtils;

import java.util.List;

public class MainMenuAdapter extends BaseQuickAdapter<NativeGuideBean, BaseViewHolder> {
    public MainMenuAdapter(int layoutResId, @Nullable List<NativeGuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NativeGuideBean item) {
        // Both branches set the color and the icon, so a recycled tab always reflects the current
        // isSelect rather than an earlier state.
        if (item.isSelect) {
            helper.setTextColor(R.id.tv_tab, ResourceUtils.getColor(R.color.main_color));
            ImageLoader.load(mContext, item.selectImg, helper.getView(R.id.iv_tab));
        } else {
            helper.setTextColor(R.id.tv_tab, ResourceUtils.getColor(R.color.text_gray));
            ImageLoader.load(mContext, item.unSelectImg, helper.getView(R.id.iv_tab));
        }
        helper.setText(R.id.tv_tab, item.text);

    }
}
