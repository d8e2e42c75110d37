/*
 * Both constructors run the same setup, so a view built in code and one inflated from XML behave
 * alike.
 */
package com.zalsalix.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页视图：开启 JavaScript，页面内的链接在本视图中打开
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // With no client set, a tapped link would be passed to the system to open elsewhere; a
        // plain WebViewClient keeps it here.
        setWebViewClient(new WebViewClient());
    }
}
