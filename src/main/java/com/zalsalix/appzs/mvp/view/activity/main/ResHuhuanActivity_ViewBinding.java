/*
 * Looks up ResHuhuanActivity's required views by id under the given root view and stores them in
 * the activity's fields. It also routes clicks on the image and the commit button to
 * target.onClick through debounced listeners. unbind reverses this: it nulls the four fields and
 * detaches both listeners, and it can succeed only once.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

/**
 * Binds the QR image, the two fields and the submit button of ResHuhuanActivity, and sends clicks
 * on the image and the button to target.onClick.
 */
public class ResHuhuanActivity_ViewBinding implements Unbinder {
  private ResHuhuanActivity target;

  /**
   * Holds the clicked view itself, so unbind can still remove its listener after target.ivHead has
   * been set to null.
   */
  private View ivHeadView;

  private View svCommitView;

  @UiThread
  public ResHuhuanActivity_ViewBinding(final ResHuhuanActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, and it appears in the error raised when
    // R.id.iv_head is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener lets through one click at a time, so a quick double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two EditTexts are only bound to fields; no listener is set on them, so unbind has
    // nothing to detach for them.
    target.etQrName = Utils.findRequiredViewAsType(source, R.id.et_qr_name, "field 'etQrName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
    ResHuhuanActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are torn down exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etQrName = null;
    target.etName = null;
    target.svCommit = null;

    // Removing the listeners stops a late click from calling onClick on an activity whose fields
    // are now null.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    svCommitView.setOnClickListener(null);
    svCommitView = null;
  }
}
