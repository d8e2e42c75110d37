/*
 * Connects IndexFragment's layout to its fields and click handler. The constructor finds each of
 * six required text views, checks its type, stores it into the fragment, and gives it a debouncing
 * listener that forwards to IndexFragment.onClick; the RecyclerView is bound the same way but gets
 * no listener. The six clickable views are kept so unbind can remove their listeners. unbind nulls
 * the fragment's fields and listeners and may run only once per binding.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.appzs.R;

/**
 * ButterKnife.bind looks this class up by the target's class name plus _ViewBinding and calls this
 * constructor with the inflated root.
 */
public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private IndexFragment target;

    /**
     * Only views that get a listener are kept, so unbind can remove each one.
     */
    private View xuqiuView;
    private View huhuanView;
    private View gongyingView;
    private View baiduView;
    private View gaodeView;
    private View tengxunView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id; the text names the field and method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_xuqiu, "field 'tvXuqiu' and method 'onClick'");
        // Throws if the view is not a TextView instead of failing later at use.
        target.tvXuqiu = Utils.castView(view, R.id.tv_xuqiu, "field 'tvXuqiu'", TextView.class);
        xuqiuView = view;
        // The debouncing listener filters rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six listeners call one onClick, which tells the views apart by id.
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_huhuan, "field 'tvHuhuan' and method 'onClick'");
        target.tvHuhuan = Utils.castView(view, R.id.tv_huhuan, "field 'tvHuhuan'", TextView.class);
        huhuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gongying, "field 'tvGongying' and method 'onClick'");
        target.tvGongying = Utils.castView(view, R.id.tv_gongying, "field 'tvGongying'", TextView.class);
        gongyingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_baidu, "field 'tvBaidu' and method 'onClick'");
        target.tvBaidu = Utils.castView(view, R.id.tv_baidu, "field 'tvBaidu'", TextView.class);
        baiduView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gaode, "field 'tvGaode' and method 'onClick'");
        target.tvGaode = Utils.castView(view, R.id.tv_gaode, "field 'tvGaode'", TextView.class);
        gaodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tengxun, "field 'tvTengxun' and method 'onClick'");
        target.tvTengxun = Utils.castView(view, R.id.tv_tengxun, "field 'tvTengxun'", TextView.class);
        tengxunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound with a type check but no listener, so the view is not kept here.
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call hits the check above.
        this.target = null;

        target.tvXuqiu = null;
        target.tvHuhuan = null;
        target.tvGongying = null;
        target.tvBaidu = null;
        target.tvGaode = null;
        target.tvTengxun = null;
        target.rvType = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        xuqiuView.setOnClickListener(null);
        xuqiuView = null;
        huhuanView.setOnClickListener(null);
        huhuanView = null;
        gongyingView.setOnClickListener(null);
        gongyingView = null;
        baiduView.setOnClickListener(null);
        baiduView = null;
        gaodeView.setOnClickListener(null);
        gaodeView = null;
        tengxunView.setOnClickListener(null);
        tengxunView = null;
    }
}
