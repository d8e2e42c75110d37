/*
 * Renders a sectioned list from XuqiuBean items whose type field picks one of three layouts: a
 * title row, an action row with publish and my-supply entries, or an info card with name, tel and
 * view count. convert branches on the same view type to fill each layout. The action and info rows
 * register child clicks, so the host's listener can tell which area was tapped.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.XuqiuBean;

import java.util.List;

public class SupplyAdapter extends BaseQuickAdapter<XuqiuBean, BaseViewHolder> {
    public SupplyAdapter(@Nullable List<XuqiuBean> data) {
        super(data);
        // The delegate returns XuqiuBean.type unchanged, so each item's type must equal one of the
        // three registered constants for its layout to be found.
        setMultiTypeDelegate(new MultiTypeDelegate<XuqiuBean>() {
            @Override
            protected int getItemType(XuqiuBean resultTypeBean) {
                return resultTypeBean.type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(XuqiuBean.TITLE, R.layout.item_xq_title)
                .registerItemType(XuqiuBean.CONTENT_ZHENGLI, R.layout.item_xq_zhengli)
                .registerItemType(XuqiuBean.CONTENT_INFO, R.layout.item_xq_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, XuqiuBean item) {
        // There is no default case: a view type outside the three constants matches nothing and
        // the row is left unfilled.
        switch (helper.getItemViewType()) {
            case XuqiuBean.TITLE:
                helper.setText(R.id.tv_title, item.name);
                break;
            case XuqiuBean.CONTENT_ZHENGLI:
                helper.setText(R.id.tv_publish, "我有供应")
                        .setText(R.id.tv_select, "我的供应");
                helper.addOnClickListener(R.id.layout_publish)
                        .addOnClickListener(R.id.layout_select);
                break;
            case XuqiuBean.CONTENT_INFO:
                SuperTextView superTextView = helper.getView(R.id.sv_info);
                // The info card puts name top-left, tel bottom-left and views bold at
                // bottom-right.
                superTextView.setLeftTopString(item.name)
                        .setLeftBottomString(item.tel)
                        .setRightBottomString(item.views)
                        .setRightBottomTextIsBold(true);
                helper.addOnClickListener(R.id.sv_info);
                break;
        }
    }
}
