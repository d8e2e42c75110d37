/*
 * Binds SetActivity's layout. The clear, version and commit rows are stored in fields and also get
 * click listeners. The push switch is only stored, and the privacy, user and info views only get
 * listeners. Every listener is a DebouncingOnClickListener that forwards the view to the
 * activity's single onClick, which dispatches by id. unbind clears the four fields and detaches
 * all six listeners, and it throws if called again.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * The six view fields exist only so unbind can remove the listeners from the same views.
   */
  private View svClearView;

  private View svVersionView;

  private View svCommitView;

  private View svYinsiView;

  private View svUserView;

  private View ivSwitchInfoView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_clear, "field 'svClear' and method 'onClick'");
    target.svClear = Utils.castView(view, R.id.sv_clear, "field 'svClear'", SuperTextView.class);
    svClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_version, "field 'svVersion' and method 'onClick'");
    target.svVersion = Utils.castView(view, R.id.sv_version, "field 'svVersion'", SuperTextView.class);
    svVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_commit, "field 'svCommit' and method 'onClick'");
    target.svCommit = Utils.castView(view, R.id.sv_commit, "field 'svCommit'", SuperTextView.class);
    svCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", Switch.class);
    // Views bound only for clicks have no field in the activity, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.sv_yinsi, "method 'onClick'");
    svYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_user, "method 'onClick'");
    svUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_info, "method 'onClick'");
    ivSwitchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svClear = null;
    target.svVersion = null;
    target.svCommit = null;
    target.switchPush = null;

    // Removing the listeners keeps the views from holding the activity through them after
    // unbinding.
    svClearView.setOnClickListener(null);
    svClearView = null;
    svVersionView.setOnClickListener(null);
    svVersionView = null;
    svCommitView.setOnClickListener(null);
    svCommitView = null;
    svYinsiView.setOnClickListener(null);
    svYinsiView = null;
    svUserView.setOnClickListener(null);
    svUserView = null;
    ivSwitchInfoView.setOnClickListener(null);
    ivSwitchInfoView = null;
  }
}
