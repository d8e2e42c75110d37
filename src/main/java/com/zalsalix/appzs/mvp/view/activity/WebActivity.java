/*
 * Shows a web page whose address arrives in the launching Intent's "url" extra. Each title the
 * WebView reports is copied into the top bar.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.widget.MyWebView;

/**
 * 网页（协议）页：顶部栏显示网页标题，下方加载传入的地址
 */
public class WebActivity extends BaseActivity {
    MyWebView webView;

    /**
     * Puts the address under the "url" key, which initData reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // onReceivedTitle can fire more than once per page, and each title replaces the top bar
        // text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTopTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // An Intent started without the "url" extra gives null here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListeners() {

    }
}
