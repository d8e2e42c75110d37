/*
 * A clickable text span that, when tapped, calls one of two callback methods chosen by its tag
 * string, and draws its text in a given color resource without an underline.
 */
package com.zalsalix.common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zalsalix.common.util.dialog.DialogCallbacks;

/**
 * 协议链接：tag "userProtocol" 打开用户协议，"yinsiProtocol" 打开隐私政策
 */
public class ProtocolClickableSpan extends ClickableSpan {
    private final DialogCallbacks.ProtocolCallback callback;
    private final Context context;
    private final String tag;
    private final int colorRes;

    public ProtocolClickableSpan(DialogCallbacks.ProtocolCallback callback, Context context, String tag, int colorRes) {
        this.callback = callback;
        this.context = context;
        this.tag = tag;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no callback a tap does nothing.
        if (callback == null) {
            return;
        }
        // Any other tag, including null, is ignored; equals is called on the constant, so a null
        // tag raises no error.
        if ("userProtocol".equals(tag)) {
            callback.onUserProtocolClick();
        } else if ("yinsiProtocol".equals(tag)) {
            callback.onPrivacyProtocolClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The color resource is resolved through the stored context on every redraw.
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
    }
}
