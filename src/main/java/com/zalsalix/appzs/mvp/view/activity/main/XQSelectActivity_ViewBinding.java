/*
 * Binds the rv_main RecyclerView into XQSelectActivity's rvMain field and clears it again on
 * unbind.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.appzs.R;

public class XQSelectActivity_ViewBinding implements Unbinder {
    private XQSelectActivity target;

    @UiThread
    public XQSelectActivity_ViewBinding(XQSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if rv_main is absent from the layout or is not a
        // RecyclerView.
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XQSelectActivity target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMain = null;
    }
}
