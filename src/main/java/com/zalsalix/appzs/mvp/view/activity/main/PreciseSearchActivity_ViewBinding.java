/*
 * Binds PreciseSearchActivity's views and clicks for Butter Knife. The constructor looks up each
 * required view in source, stores it in the activity's fields, and routes clicks on four views to
 * the activity's onClick. unbind undoes this by clearing those fields and removing the listeners,
 * and it may run only once.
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

public class PreciseSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private PreciseSearchActivity target;

  /**
   * Kept so unbind can detach each click listener, including the export view's, which has no field
   * on the activity.
   */
  private View tvRefreshView;
  private View svAddView;
  private View svSmsView;
  private View svExportExcelView;

  @UiThread
  public PreciseSearchActivity_ViewBinding(final PreciseSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails here during binding.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    // The debouncing listener swallows rapid repeat taps before forwarding one click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sv_add, "field 'svAdd' and method 'onClick'");
    target.svAdd = Utils.castView(view, R.id.sv_add, "field 'svAdd'", SuperTextView.class);
    svAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_sms, "field 'svSms' and method 'onClick'");
    target.svSms = Utils.castView(view, R.id.sv_sms, "field 'svSms'", SuperTextView.class);
    svSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svItem = Utils.findRequiredViewAsType(source, R.id.sv_item, "field 'svItem'", SuperTextView.class);
    // Only the click is bound here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.sv_export_excel, "method 'onClick'");
    svExportExcelView = view;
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
    PreciseSearchActivity target = this.target;
    // A second call throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefresh = null;
    target.rvData = null;
    target.svAdd = null;
    target.svSms = null;
    target.svItem = null;

    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    svAddView.setOnClickListener(null);
    svAddView = null;
    svSmsView.setOnClickListener(null);
    svSmsView = null;
    svExportExcelView.setOnClickListener(null);
    svExportExcelView = null;
  }
}
