/*
 * Connects StoreSearchActivity to its layout. It fills eight view fields on the target and sends
 * clicks from seven of them to target.onClick. unbind undoes this: it clears the target's fields
 * and removes each click listener, and it can be called only once.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class StoreSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StoreSearchActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View svHangyeView;
  private View svAreaView;
  private View svPhoneView;
  private View tvClearView;
  private View tvDaoruView;
  private View tvDaochuView;
  private View tvQingliView;

  @UiThread
  public StoreSearchActivity_ViewBinding(final StoreSearchActivity target, View source) {
    this.target = target;

    View view;
    // rvData only gets a view. No click listener is attached to it.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // Butterknife's Utils throws an exception quoting this description if sv_hangye is missing
    // from source. The views below are handled the same way.
    view = Utils.findRequiredView(source, R.id.sv_hangye, "field 'svHangye' and method 'onClick'");
    target.svHangye = Utils.castView(view, R.id.sv_hangye, "field 'svHangye'", SuperTextView.class);
    svHangyeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. Then it passes the view to the shared target.onClick, which tells the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_area, "field 'svArea' and method 'onClick'");
    target.svArea = Utils.castView(view, R.id.sv_area, "field 'svArea'", SuperTextView.class);
    svAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_phone, "field 'svPhone' and method 'onClick'");
    target.svPhone = Utils.castView(view, R.id.sv_phone, "field 'svPhone'", SuperTextView.class);
    svPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daoru, "field 'tvDaoru' and method 'onClick'");
    target.tvDaoru = Utils.castView(view, R.id.tv_daoru, "field 'tvDaoru'", TextView.class);
    tvDaoruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daochu, "field 'tvDaochu' and method 'onClick'");
    target.tvDaochu = Utils.castView(view, R.id.tv_daochu, "field 'tvDaochu'", TextView.class);
    tvDaochuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qingli, "field 'tvQingli' and method 'onClick'");
    target.tvQingli = Utils.castView(view, R.id.tv_qingli, "field 'tvQingli'", TextView.class);
    tvQingliView = view;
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
    StoreSearchActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.svHangye = null;
    target.svArea = null;
    target.svPhone = null;
    target.tvClear = null;
    target.tvDaoru = null;
    target.tvDaochu = null;
    target.tvQingli = null;

    // Removing each listener lets the view stop holding a reference back to the target.
    svHangyeView.setOnClickListener(null);
    svHangyeView = null;
    svAreaView.setOnClickListener(null);
    svAreaView = null;
    svPhoneView.setOnClickListener(null);
    svPhoneView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDaoruView.setOnClickListener(null);
    tvDaoruView = null;
    tvDaochuView.setOnClickListener(null);
    tvDaochuView = null;
    tvQingliView.setOnClickListener(null);
    tvQingliView = null;
  }
}
