/*
 * Binds the three views of HuhuanActivity by id and routes clicks on both buttons to its onClick.
 * It keeps the clicked views so that unbind can detach their listeners and null every bound field.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class HuhuanActivity_ViewBinding implements Unbinder {
  private HuhuanActivity target;

  private View svLoadView;

  private View svSendView;

  @UiThread
  public HuhuanActivity_ViewBinding(final HuhuanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sv_load, "field 'svLoad' and method 'onClick'");
    target.svLoad = Utils.castView(view, R.id.sv_load, "field 'svLoad'", SuperTextView.class);
    svLoadView = view;
    // Both listeners forward to the same onClick, which tells the buttons apart by view id. The
    // debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_send, "field 'svSend' and method 'onClick'");
    target.svSend = Utils.castView(view, R.id.sv_send, "field 'svSend'", SuperTextView.class);
    svSendView = view;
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
    HuhuanActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.svLoad = null;
    target.svSend = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    svLoadView.setOnClickListener(null);
    svLoadView = null;
    svSendView.setOnClickListener(null);
    svSendView = null;
  }
}
