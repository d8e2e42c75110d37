/*
 * Fills one shared item_take_photo layout differently per ImageBean.type. Type 1 shows an add
 * placeholder, type 2 a rounded thumbnail with a visible, clickable delete icon, and type 3 a
 * rounded thumbnail without delete. Every registered type also reports taps on the image itself.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.ImageBean;
import com.zalsalix.common.util.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ImageAdapter(@Nullable List<ImageBean> data) {
        super(data);
        // The delegate returns ImageBean.type unchanged as the view type, so an item's type must
        // be one of the registered values 1, 2 or 3.
        setMultiTypeDelegate(new MultiTypeDelegate<ImageBean>() {
            @Override
            protected int getItemType(ImageBean result) {
                return result.type;
            }
        });
        // All three types share one layout, but registering each separately gives them distinct
        // view types, so convert can branch on getItemViewType.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_take_photo)
                .registerItemType(2, R.layout.item_take_photo)
                .registerItemType(3, R.layout.item_take_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // BaseViewHolder.setGone's flag means "visible": false hides the delete icon, true
                // in case 2 shows it.
                helper.setGone(R.id.iv_delete, false);
                helper.setImageResource(R.id.iv_image, R.mipmap.image_add);
                break;
            case 2:
                helper.setGone(R.id.iv_delete, true);
                ImageLoader.loadRounded(mContext, item.url, helper.getView(R.id.iv_image), 5f);
                helper.addOnClickListener(R.id.iv_delete);
                break;
            case 3:
                helper.setGone(R.id.iv_delete, false);
                ImageLoader.loadRounded(mContext, item.url, helper.getView(R.id.iv_image), 5f);
                break;
            // Any other type returns before the image click is registered, so such a row neither
            // renders an image nor reports taps.
            default:
                return;
        }
        // Reached only for types 1 to 3.
        helper.addOnClickListener(R.id.iv_image);
    }
}
