/*
 * Shows each HuhuanBean's name, its nickname formatted through the qr_name string resource, and an
 * image whose address is a fixed host prefix followed by item.img.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.HuhuanBean;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.ResourceUtils;

import java.util.List;

public class HuhuanAdapter extends BaseQuickAdapter<HuhuanBean, BaseViewHolder> {
    public HuhuanAdapter(int layoutResId, @Nullable List<HuhuanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HuhuanBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_username, ResourceUtils.getFormattedString(R.string.qr_name, item.nickname));
        // item.img is appended to the prefix as it stands, so it is taken as the path part of the
        // image address.
        ImageLoader.load(mContext, "http://img.example/" + item.img, holder.getView(R.id.iv_img));
    }
}
