/*
 * Binds a ResourceFragment's views from a layout root view. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and sends clicks on five text views to the
 * fragment's single onClick through debounced listeners. unbind undoes this once: it clears the
 * fragment's fields and detaches the listeners, and a second call throws. Every id must exist in
 * the layout, or construction fails.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.zalsalix.appzs.R;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, so unbind can still detach its
   * listener after the fragment fields are nulled.
   */
  private View viewDaoru;

  private View viewClear;

  private View viewQingli;

  private View viewDaochu;

  private View viewShaixuan;

  @UiThread
  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method so that error says what was being bound.
    view = Utils.findRequiredView(source, R.id.tv_daoru, "field 'tvDaoru' and method 'onClick'");
    target.tvDaoru = Utils.castView(view, R.id.tv_daoru, "field 'tvDaoru'", TextView.class);
    viewDaoru = view;
    // The debouncing listener filters rapid repeated clicks, so one tap does not run onClick
    // twice; all five views share the fragment's onClick, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qingli, "field 'tvQingli' and method 'onClick'");
    target.tvQingli = Utils.castView(view, R.id.tv_qingli, "field 'tvQingli'", TextView.class);
    viewQingli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daochu, "field 'tvDaochu' and method 'onClick'");
    target.tvDaochu = Utils.castView(view, R.id.tv_daochu, "field 'tvDaochu'", TextView.class);
    viewDaochu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tvShaixuan' and method 'onClick'");
    target.tvShaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tvShaixuan'", TextView.class);
    viewShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get no click handler, so lookup and cast are done in one call.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.nav = Utils.findRequiredViewAsType(source, R.id.nav, "field 'nav'", NavigationView.class);
    target.drawNa = Utils.findRequiredViewAsType(source, R.id.draw_na, "field 'drawNa'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeated unbind fail fast instead of
    // clearing already-cleared state.
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDaoru = null;
    target.tvClear = null;
    target.tvQingli = null;
    target.tvDaochu = null;
    target.tvShaixuan = null;
    target.rvData = null;
    target.nav = null;
    target.drawNa = null;

    // Listeners are removed through the stored views, because the fragment's own fields were
    // nulled just above.
    viewDaoru.setOnClickListener(null);
    viewDaoru = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewQingli.setOnClickListener(null);
    viewQingli = null;
    viewDaochu.setOnClickListener(null);
    viewDaochu = null;
    viewShaixuan.setOnClickListener(null);
    viewShaixuan = null;
  }
}
