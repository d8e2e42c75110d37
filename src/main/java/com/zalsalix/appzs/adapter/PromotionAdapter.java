/*
 * Lists PromotionUserBean.DataBean users. Each row shows a number, the username above the name, an
 * avatar loaded from a fixed image host prefix plus item.img, and an add button whose look and
 * clickability depend on add_user.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.common.util.ImageLoader;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter<PromotionUserBean.DataBean, BaseViewHolder> {

    public PromotionAdapter(int layoutResId, @Nullable List<PromotionUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionUserBean.DataBean item) {
        // The shown number is the position plus 4: position 0 gives 0 + 1 + 3 = 4, so the first
        // row here reads "4".
        helper.setText(R.id.tv_id, String.valueOf(helper.getLayoutPosition() + 1 + 3));
        SuperTextView superTextView = helper.getView(R.id.sv_name);
        superTextView.setLeftTopString(item.username)
                .setLeftBottomString(item.name);

        ImageLoader.load(mContext, "http://img.example/" + item.img, helper.getView(R.id.iv_head));

        // add_user equal to 1 shows "已添加" (added) on the gray shape and registers no click. Any
        // other value shows "+添加" (add) on the main-color shape and registers tv_add as a child
        // click.
        if (item.add_user == 1) {
            helper.setText(R.id.tv_add, "已添加");
            helper.setBackgroundRes(R.id.tv_add, R.drawable.shape_textgray_20);
        } else {
            helper.setText(R.id.tv_add, "+添加");
            helper.setBackgroundRes(R.id.tv_add, R.drawable.btn_shape_maincolor_20);
            helper.addOnClickListener(R.id.tv_add);
        }
    }
}
