/*
 * Binds the activity's annotated view fields and click handler. The constructor looks up each view
 * by id in the source view, stores it in the activity's field, and gives the five clickable views
 * a debounced listener that forwards to the activity's onClick. Those five views are also kept
 * here so that unbind can remove their listeners. unbind then nulls the activity's view fields,
 * and a second call fails.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class RegistForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. This is how a repeated unbind is detected.
   */
  private RegistForgetPwdActivity target;

  /**
   * Kept only so unbind can detach this view's click listener. The same holds for the other view
   * fields below.
   */
  private View viewIvDelete;

  private View viewTvSend;

  private View viewTvLogin;

  private View viewSvSend;

  private View viewTvForgetPwd;

  @UiThread
  public RegistForgetPwdActivity_ViewBinding(RegistForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of the wrong type fails here with the quoted field
    // name in the error, not later as a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The view is looked up untyped first because it is used twice: it is cast for the field and
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // The debouncing listener collapses rapid repeat clicks, so one tap sends one request from
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
    target.llSurePwd = Utils.findRequiredViewAsType(source, R.id.ll_sure_pwd, "field 'llSurePwd'", LinearLayout.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sv_send, "field 'svSend' and method 'onClick'");
    target.svSend = Utils.castView(view, R.id.sv_send, "field 'svSend'", SuperTextView.class);
    viewSvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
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
    RegistForgetPwdActivity target = this.target;
    // A second unbind throws, not silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points to the activity.
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.ivDelete = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvSend = null;
    target.etPwd = null;
    target.etSurePwd = null;
    target.llSurePwd = null;
    target.etInvite = null;
    target.llInvite = null;
    target.svSend = null;
    target.tvLogin = null;
    target.tvForgetPwd = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewSvSend.setOnClickListener(null);
    viewSvSend = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
  }
}
