/*
 * Connects SupplyMarketActivity's annotated fields to views in its layout and forwards clicks on
 * the search button to its onClick. The constructor looks up each view by id and fails if a view
 * is missing or has the wrong type. unbind nulls the fields and removes the click listener, so the
 * activity stops holding the views.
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

/**
 * 供应市场
 *
 */

public class SupplyMarketActivity_ViewBinding implements Unbinder {
  private SupplyMarketActivity target;

  private View tvSearchView;

  @UiThread
  public SupplyMarketActivity_ViewBinding(final SupplyMarketActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The view is kept so that unbind can remove its listener after the field has been cleared.
    tvSearchView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyMarketActivity target = this.target;
    // A second unbind fails at once because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.rvMain = null;
    target.rvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
