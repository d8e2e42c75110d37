/*
 * Clickable text span that only changes how its text is drawn: the colour and underline given to
 * the constructor. Clicking it does nothing, since onClick is empty.
 */
package com.zalsalix.appzs.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {
    private Context context;
    private boolean underlined;
    private int color;
    public LinkSpan(Context context, int color, boolean underlined) {
        this.context = context;
        this.color = color;
        this.underlined = underlined;
    }
    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Overrides the paint colour the span would otherwise take from its text, usually the link
        // colour.
        ds.setColor(color);
        ds.setUnderlineText(underlined);//设置是否有下划线
    }

}
