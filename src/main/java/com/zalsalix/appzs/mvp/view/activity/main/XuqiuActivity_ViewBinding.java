/*
 * Binds XuqiuActivity's search box, search button and two RecyclerViews from the layout, and
 * routes clicks on the search button to the activity's onClick. unbind clears every bound field
 * and removes that click listener. It may run only once.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.appzs.R;

public class XuqiuActivity_ViewBinding implements Unbinder {
    private XuqiuActivity target;

    /**
     * Kept so unbind can still detach the click listener after the target's fields are cleared.
     */
    private View searchClickView;

    @UiThread
    public XuqiuActivity_ViewBinding(XuqiuActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // One lookup serves both the tvSearch field and the click binding, hence the combined
        // description used if the view is absent.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        searchClickView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XuqiuActivity target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearch = null;

        target.rvMain = null;
        target.rvSearch = null;

        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
