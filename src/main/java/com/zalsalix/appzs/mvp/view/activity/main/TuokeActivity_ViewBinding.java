/*
 * Connects TuokeActivity's annotated view fields to its layout and forwards clicks on the add-fans
 * view and the top-right text to its onClick. The constructor fails if a required view is missing
 * or has the wrong type. unbind nulls every bound field, removes both listeners and refuses a
 * second call.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

/**
 * 拓客
 *
 */

public class TuokeActivity_ViewBinding implements Unbinder {
  private TuokeActivity target;

  private View svAddFansView;
  private View tvTopRightView;

  @UiThread
  public TuokeActivity_ViewBinding(final TuokeActivity target, View source) {
    this.target = target;

    View view;
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // sv_add_fans is both a field and a click target, so it is looked up once, cast to
    // SuperTextView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.sv_add_fans, "field 'svAddFans' and method 'onClick'");
    target.svAddFans = Utils.castView(view, R.id.sv_add_fans, "field 'svAddFans'", SuperTextView.class);
    svAddFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.svClearFans = Utils.findRequiredViewAsType(source, R.id.sv_clear_fans, "field 'svClearFans'", SuperTextView.class);
    target.svArea = Utils.findRequiredViewAsType(source, R.id.sv_area, "field 'svArea'", SuperTextView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    // tv_top_right is only a click target with no field, so its view is kept in tvTopRightView
    // purely so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "method 'onClick'");
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TuokeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the null check above.
    this.target = null;

    target.tvFans = null;
    target.svAddFans = null;
    target.tvAdd = null;
    target.svClearFans = null;
    target.svArea = null;
    target.rvMain = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    svAddFansView.setOnClickListener(null);
    svAddFansView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
  }
}
