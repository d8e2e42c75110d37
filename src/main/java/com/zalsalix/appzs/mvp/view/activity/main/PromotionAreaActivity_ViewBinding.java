/*
 * Connects PromotionAreaActivity's annotated fields to views found in a source view, and sends
 * clicks on the three add buttons and the commit button to its onClick. The constructor does every
 * lookup at once. unbind reverses this by clearing each field and listener, and it may run only
 * once.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PromotionAreaActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private PromotionAreaActivity target;

  /**
   * The clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View viewSvCommit;

  private View viewTvAdd1;

  private View viewTvAdd2;

  private View viewTvAdd3;

  @UiThread
  public PromotionAreaActivity_ViewBinding(final PromotionAreaActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout, and
    // the quoted field description appears in that message. castView also fails if the view is not
    // of the expected type.
    View view;
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head_1, "field 'ivHead1'", RoundedImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_1, "field 'tvAdd1' and method 'onClick'");
    target.tvAdd1 = Utils.castView(view, R.id.tv_add_1, "field 'tvAdd1'", TextView.class);
    viewTvAdd1 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head_2, "field 'ivHead2'", RoundedImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_2, "field 'tvAdd2' and method 'onClick'");
    target.tvAdd2 = Utils.castView(view, R.id.tv_add_2, "field 'tvAdd2'", TextView.class);
    viewTvAdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head_3, "field 'ivHead3'", RoundedImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_3, "field 'tvAdd3' and method 'onClick'");
    target.tvAdd3 = Utils.castView(view, R.id.tv_add_3, "field 'tvAdd3'", TextView.class);
    viewTvAdd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sv_commit, "field 'svCommit' and method 'onClick'");
    target.svCommit = Utils.castView(view, R.id.sv_commit, "field 'svCommit'", SuperTextView.class);
    viewSvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFirst = Utils.findRequiredViewAsType(source, R.id.layout_first, "field 'layoutFirst'", RelativeLayout.class);
    target.layoutSecond = Utils.findRequiredViewAsType(source, R.id.layout_second, "field 'layoutSecond'", RelativeLayout.class);
    target.layoutThird = Utils.findRequiredViewAsType(source, R.id.layout_third, "field 'layoutThird'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAreaActivity target = this.target;
    // A second unbind fails immediately instead of clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // would fail.
    target.ivHead1 = null;
    target.tvName1 = null;
    target.tvAdd1 = null;
    target.ivHead2 = null;
    target.tvName2 = null;
    target.tvAdd2 = null;
    target.ivHead3 = null;
    target.tvName3 = null;
    target.tvAdd3 = null;
    target.rvMain = null;
    target.svCommit = null;
    target.layoutFirst = null;
    target.layoutSecond = null;
    target.layoutThird = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous listeners.
    viewTvAdd1.setOnClickListener(null);
    viewTvAdd1 = null;
    viewTvAdd2.setOnClickListener(null);
    viewTvAdd2 = null;
    viewTvAdd3.setOnClickListener(null);
    viewTvAdd3 = null;
    viewSvCommit.setOnClickListener(null);
    viewSvCommit = null;
  }
}
