/*
 * Binds UserInfoActivity's head image, text field and commit button from the source view, and
 * routes clicks on the image and the button to the activity's onClick. The constructor looks up
 * each required view by id and casts it to its type. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears the fields and listeners once, and a second
 * call throws IllegalStateException.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View ivHeadView;

  private View svCommitView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that is thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.ivHead = null;
    target.etPhone = null;
    target.svCommit = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    svCommitView.setOnClickListener(null);
    svCommitView = null;
  }
}
