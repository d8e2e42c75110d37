/*
 * Binds SysInfoActivity's list and background views by id into its fields, with no click
 * listeners. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.appzs.R;

public class SysInfoActivity_ViewBinding implements Unbinder {
  private SysInfoActivity target;

  @UiThread
  public SysInfoActivity_ViewBinding(SysInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.llBg = null;
  }
}
