/*
 * Shows a mixed list of XuqiuBean rows in which each item's type field picks one of four layouts:
 * section title, type entry with icon, publish and select actions, or info card. No click logic
 * lives here. Clickable child views are registered with addOnClickListener so that the adapter's
 * child-click listener receives the taps.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.common.util.ImageLoader;

import java.util.List;

public class XuqiuAdapter extends BaseQuickAdapter<XuqiuBean, BaseViewHolder> {

    public XuqiuAdapter(@Nullable List<XuqiuBean> data) {
        super(data);


        // The delegate is set in the constructor, before any row is bound, so every bind can
        // already resolve an item's layout from item.type.
        setMultiTypeDelegate(new com.chad.library.adapter.base.util.MultiTypeDelegate<XuqiuBean>() {
            @Override
            protected int getItemType(XuqiuBean item) {
                return item.type;
            }
        });

        // Each XuqiuBean type constant is paired with its layout; a type value not listed here has
        // no layout registered.
        getMultiTypeDelegate().registerItemType(XuqiuBean.TITLE, R.layout.item_xq_title)
                .registerItemType(XuqiuBean.CONTENT_TYPE, R.layout.item_xq_tyle)
                .registerItemType(XuqiuBean.CONTENT_ZHENGLI, R.layout.item_xq_zhengli)
                .registerItemType(XuqiuBean.CONTENT_INFO, R.layout.item_xq_info);


    }


    @Override
    protected void convert(BaseViewHolder helper, XuqiuBean item) {


        // The view type comes from item.type via the delegate, so each case only touches view ids
        // that exist in its own layout.
        switch (helper.getItemViewType()) {
            case XuqiuBean.TITLE:
                helper.setText(R.id.tv_title, item.name);
                break;
            case XuqiuBean.CONTENT_TYPE:
                ImageLoader.load(mContext, "http://img.example" + item.img, helper.getView(R.id.iv_icon));


                helper.setText(R.id.tv_name, item.name)
                        .addOnClickListener(R.id.ll_type);
                break;
            case XuqiuBean.CONTENT_ZHENGLI:

                // This row gets no data, only click forwarding for its publish and select areas.
                helper.addOnClickListener(R.id.layout_publish)
                        .addOnClickListener(R.id.layout_select);

                break;
            case XuqiuBean.CONTENT_INFO:
                ((SuperTextView) helper.getView(R.id.sv_info))
                        .setLeftTopString(item.name)
                        .setLeftBottomString(item.tel)
                        .setRightBottomString(item.views)
                        .setRightBottomTextIsBold(true);

                // The whole info card is registered as a clickable child, with the views count
                // shown in bold at the bottom right.
                helper.addOnClickListener(R.id.sv_info);

                break;
            // Any other type binds nothing.
            default:
                break;
        }
    }

}
