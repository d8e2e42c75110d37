/*
 * Connects a SendSmsActivity to its layout. The constructor finds each required view by id, casts
 * it and stores it in the activity's fields, and attaches debouncing click listeners on the select
 * icon and the send view that forward to the activity's onClick. unbind reverses this and works
 * only once per binding.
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

public class SendSmsActivity_ViewBinding implements Unbinder {
  private SendSmsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View ivSelectView;

  private View svSendView;

  @UiThread
  public SendSmsActivity_ViewBinding(final SendSmsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sv_send, "field 'svSend' and method 'onClick'");
    target.svSend = Utils.castView(view, R.id.sv_send, "field 'svSend'", SuperTextView.class);
    svSendView = view;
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
    SendSmsActivity target = this.target;
    // A second call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivSelect = null;
    target.etContent = null;
    target.svSend = null;

    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    svSendView.setOnClickListener(null);
    svSendView = null;
  }
}
