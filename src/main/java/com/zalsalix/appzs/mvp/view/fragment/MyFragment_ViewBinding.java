/*
 * Connects MyFragment to its inflated layout. The constructor looks up each id in source, stores
 * the typed views in the fragment's fields, and gives each clickable view a debouncing listener
 * that forwards to MyFragment.onClick. This binding keeps its own reference to every clickable
 * view, because three of them have no fragment field and unbind must reach all of them to remove
 * the listeners. unbind may run only once; it nulls the fragment's view fields, clears each
 * listener and drops its own references.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MyFragment target;

  /**
   * Each view* field keeps one clickable view so unbind can clear its listener.
   */
  private View viewIvSet;

  private View viewIvHead;

  private View viewSvJiameng;

  private View viewSvSms;

  private View viewSvSendSms;

  private View viewSvXinshou;

  private View viewSvShipin;

  private View viewSvFankui;

  private View viewSvMsg;

  private View viewSvLianxi;

  private View viewSvExportFile;

  private View viewSvCallPhone;

  private View viewSvVip;

  /**
   * Must run on the main thread, with source being the inflated root that contains every id used
   * below.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes the description text when the id is
    // absent from source. A layout missing any of these ids therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
    // castView checks the type and names the field on a mismatch, so the layout element must be an
    // ImageView or a subclass.
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    viewIvSet = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread runs
    // the re-enable it posts, so a fast double tap reaches onClick once. The anonymous class
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only display data. Each is looked up and cast in one call and gets no listener.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvLevelTime = Utils.findRequiredViewAsType(source, R.id.tv_level_time, "field 'tvLevelTime'", TextView.class);
    target.svJiansuo = Utils.findRequiredViewAsType(source, R.id.sv_jiansuo, "field 'svJiansuo'", SuperTextView.class);
    target.svAdd = Utils.findRequiredViewAsType(source, R.id.sv_add, "field 'svAdd'", SuperTextView.class);
    target.svTuiguang = Utils.findRequiredViewAsType(source, R.id.sv_tuiguang, "field 'svTuiguang'", SuperTextView.class);
    // Uses the same pattern as iv_set, expecting a RoundedImageView. Its clicks reach the same
    // onClick, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_jiameng, "field 'svJiameng' and method 'onClick'");
    target.svJiameng = Utils.castView(view, R.id.sv_jiameng, "field 'svJiameng'", SuperTextView.class);
    viewSvJiameng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_sms, "field 'svSms' and method 'onClick'");
    target.svSms = Utils.castView(view, R.id.sv_sms, "field 'svSms'", SuperTextView.class);
    viewSvSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_send_sms, "field 'svSendSms' and method 'onClick'");
    target.svSendSms = Utils.castView(view, R.id.sv_send_sms, "field 'svSendSms'", SuperTextView.class);
    viewSvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_xinshou, "field 'svXinshou' and method 'onClick'");
    target.svXinshou = Utils.castView(view, R.id.sv_xinshou, "field 'svXinshou'", SuperTextView.class);
    viewSvXinshou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_shipin, "field 'svShipin' and method 'onClick'");
    target.svShipin = Utils.castView(view, R.id.sv_shipin, "field 'svShipin'", SuperTextView.class);
    viewSvShipin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_fankui, "field 'svFankui' and method 'onClick'");
    target.svFankui = Utils.castView(view, R.id.sv_fankui, "field 'svFankui'", SuperTextView.class);
    viewSvFankui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_msg, "field 'svMsg' and method 'onClick'");
    target.svMsg = Utils.castView(view, R.id.sv_msg, "field 'svMsg'", SuperTextView.class);
    viewSvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_lianxi, "field 'svLianxi' and method 'onClick'");
    target.svLianxi = Utils.castView(view, R.id.sv_lianxi, "field 'svLianxi'", SuperTextView.class);
    viewSvLianxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next three ids exist only for clicks. The fragment has no field for them, so the
    // description names just the method and the view is held only by this binding.
    view = Utils.findRequiredView(source, R.id.sv_export_file, "method 'onClick'");
    viewSvExportFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_call_phone, "method 'onClick'");
    viewSvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_vip, "method 'onClick'");
    viewSvVip = view;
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
    MyFragment target = this.target;
    // Throws on a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call hits the check above.
    this.target = null;

    // Drops the fragment's references to views of a layout being torn down; reading these fields
    // afterwards gives null.
    target.ivSet = null;
    target.tvUser = null;
    target.tvLevelTime = null;
    target.svJiansuo = null;
    target.svAdd = null;
    target.svTuiguang = null;
    target.ivHead = null;
    target.svJiameng = null;
    target.svSms = null;
    target.svSendSms = null;
    target.svXinshou = null;
    target.svShipin = null;
    target.svFankui = null;
    target.svMsg = null;
    target.svLianxi = null;

    // Removing each listener breaks the link from view to fragment through the captured target.
    // The field is then nulled so this binding holds no views either.
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewSvJiameng.setOnClickListener(null);
    viewSvJiameng = null;
    viewSvSms.setOnClickListener(null);
    viewSvSms = null;
    viewSvSendSms.setOnClickListener(null);
    viewSvSendSms = null;
    viewSvXinshou.setOnClickListener(null);
    viewSvXinshou = null;
    viewSvShipin.setOnClickListener(null);
    viewSvShipin = null;
    viewSvFankui.setOnClickListener(null);
    viewSvFankui = null;
    viewSvMsg.setOnClickListener(null);
    viewSvMsg = null;
    viewSvLianxi.setOnClickListener(null);
    viewSvLianxi = null;
    viewSvExportFile.setOnClickListener(null);
    viewSvExportFile = null;
    viewSvCallPhone.setOnClickListener(null);
    viewSvCallPhone = null;
    viewSvVip.setOnClickListener(null);
    viewSvVip = null;
  }
}
