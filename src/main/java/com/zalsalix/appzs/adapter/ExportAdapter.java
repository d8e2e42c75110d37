/*
 * Lists File objects as underlined, main-colored text lines, each showing its 1-based position, a
 * fixed ".../JDYFile/" fragment and the file name.
 */
package com.zalsalix.appzs.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.common.util.ResourceUtils;

import java.io.File;
import java.util.List;

public class ExportAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public ExportAdapter(int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, File item) {
        int position = holder.getLayoutPosition() + 1;
        TextView textView = holder.getView(R.id.tv_name);
        textView.setTextColor(ResourceUtils.getColor(R.color.main_color));
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next step.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        // The text is parsed by Html.fromHtml before display; for position 2 and a file named
        // a.xls the line reads "2、.../JDYFile/a.xls".
        textView.setText(Html.fromHtml(position + "、.../JDYFile/" + item.getName()));
    }
}
