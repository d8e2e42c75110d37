/*
 * Connects a PublishDemandActivity to its inflated layout. The constructor looks up five views by
 * id, stores them in the activity's fields, and routes clicks on the two SuperTextViews to the
 * activity's onClick. unbind reverses all of this. The constructor runs on the UI thread once the
 * layout exists. unbind may be called only once, and afterwards the activity's view fields are
 * null.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class PublishDemandActivity_ViewBinding implements Unbinder {
  private PublishDemandActivity target;

  /**
   * These views are kept apart from the activity fields so that unbind can still detach their
   * click listeners after those fields are nulled.
   */
  private View svZhiyeView;
  private View svCommitView;

  @UiThread
  public PublishDemandActivity_ViewBinding(PublishDemandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a layout without this view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.sv_zhiye, "field 'svZhiye' and method 'onClick'");
    target.svZhiye = Utils.castView(view, R.id.sv_zhiye, "field 'svZhiye'", SuperTextView.class);
    svZhiyeView = view;
    // DebouncingOnClickListener suppresses a rapid second tap, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sv_commit, "field 'svCommit' and method 'onClick'");
    target.svCommit = Utils.castView(view, R.id.sv_commit, "field 'svCommit'", SuperTextView.class);
    svCommitView = view;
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
    PublishDemandActivity target = this.target;
    // Because this.target is cleared before the fields, a second unbind fails here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svZhiye = null;
    target.etTitle = null;
    target.etPhone = null;
    target.etDes = null;
    target.svCommit = null;

    svZhiyeView.setOnClickListener(null);
    svZhiyeView = null;
    svCommitView.setOnClickListener(null);
    svCommitView = null;
  }
}
