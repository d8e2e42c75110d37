/*
 * Binds each promotion user row: a SuperTextView shows username, name and the added count prefixed
 * with "+", a text view shows the one-based rank, and the avatar is loaded from the image host
 * plus item.img.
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

public class TuokeAdapter extends BaseQuickAdapter<PromotionUserBean.DataBean, BaseViewHolder> {

    public TuokeAdapter(int layoutResId, @Nullable List<PromotionUserBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PromotionUserBean.DataBean item) {
        // Layout position is zero-based, so the first row shows rank "1". Because the value is
        // read at bind time, it follows the row's current place in the list.
        int position = helper.getLayoutPosition() + 1;
        ((SuperTextView) helper.getView(R.id.sv_name))
                .setLeftTopString(item.username)
                .setLeftBottomString(item.name)
                .setRightBottomString("+" + item.add)
                .setRightBottomTextIsBold(true);
        helper.setText(R.id.tv_id, String.valueOf(position));

        ImageLoader.load(mContext, "http://img.example/" + item.img, helper.getView(R.id.iv_head));

    }
}
