/*
 * Binds VIP package rows: a one-based package label, price, name joined to its description with
 * "+", the saved amount, a recommended tag, and colors that switch on item.isSelect.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.VipBean;
import com.zalsalix.common.util.ResourceUtils;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipBean.DataBean, BaseViewHolder> {

    public VipAdapter(int layoutResId, @Nullable List<VipBean.DataBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, VipBean.DataBean item) {

        // For the first row the label reads "套餐1" and setGone with true keeps tv_tuijian shown;
        // every later row hides it. A selected item gets the main-color background with white
        // text, while an unselected one gets the gray outline with black and main-color text.
        helper.setText(R.id.tv_vip, "套餐" + (helper.getLayoutPosition() + 1))
                .setText(R.id.tv_price, item.price)
                .setText(R.id.tv_vip_des, item.name + "+" + item.describe)
                .setText(R.id.tv_sheng, "立省" + item.save + "元")
                .setGone(R.id.tv_tuijian, helper.getLayoutPosition() == 0)
                .setBackgroundRes(R.id.item_vip, item.isSelect ? R.drawable.shape_maincolor_10 : R.drawable.shape_null_gray_10)
                .setTextColor(R.id.tv_vip, item.isSelect ? ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.black))
                .setTextColor(R.id.tv_price_color, item.isSelect ? ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.main_color))
                .setTextColor(R.id.tv_price, item.isSelect ? ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.main_color))
                .setTextColor(R.id.tv_sheng, item.isSelect ? ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.main_color))

        ;

    }

}
