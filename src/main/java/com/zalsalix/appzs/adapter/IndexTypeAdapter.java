/*
 * Shows each NativeGuideBean as a text label with item.selectImg drawn above it.
 */
package com.zalsalix.appzs.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.NativeGuideBean;

import java.util.List;

public class IndexTypeAdapter extends BaseQuickAdapter<NativeGuideBean, BaseViewHolder> {

    public IndexTypeAdapter(int layoutResId, @Nullable List<NativeGuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NativeGuideBean item) {
        TextView textView = helper.getView(R.id.tv_type);
        // The arguments are left, top, right and bottom drawable resource ids. Zero means no
        // drawable on that side, so only the top icon appears, at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.selectImg, 0, 0);
        textView.setText(item.text);
    }
}
