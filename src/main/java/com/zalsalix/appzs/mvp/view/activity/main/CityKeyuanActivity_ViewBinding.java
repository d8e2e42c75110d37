/*
 * Binds the activity's ten view fields from the inflated layout and sends clicks on six of them to
 * the activity's onClick. unbind later undoes all of it. Each required lookup fails with a message
 * naming the field when the id is missing or the view has the wrong type.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;

public class CityKeyuanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CityKeyuanActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View svCityView;

  private View svZhiyeView;

  private View tvJianView;

  private View tvJiaView;

  private View svCommitView;

  private View svContactView;

  /**
   * For each clickable id, looks the view up once, casts it into the target field and keeps it. It
   * then sets a listener that calls target.onClick, which switches on the view id. The radio
   * buttons, radio group and number field are only bound, not given click listeners.
   */
  @UiThread
  public CityKeyuanActivity_ViewBinding(CityKeyuanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_city, "field 'svCity' and method 'onClick'");
    target.svCity = Utils.castView(view, R.id.sv_city, "field 'svCity'", SuperTextView.class);
    svCityView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on one of these
    // views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_zhiye, "field 'svZhiye' and method 'onClick'");
    target.svZhiye = Utils.castView(view, R.id.sv_zhiye, "field 'svZhiye'", SuperTextView.class);
    svZhiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one step; it is used because these
    // views need no listener.
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rbNan'", RadioButton.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rb_nv, "field 'rbNv'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_jian, "field 'tvJian' and method 'onClick'");
    target.tvJian = Utils.castView(view, R.id.tv_jian, "field 'tvJian'", TextView.class);
    tvJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jia, "field 'tvJia' and method 'onClick'");
    target.tvJia = Utils.castView(view, R.id.tv_jia, "field 'tvJia'", TextView.class);
    tvJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_commit, "field 'svCommit' and method 'onClick'");
    target.svCommit = Utils.castView(view, R.id.sv_commit, "field 'svCommit'", SuperTextView.class);
    svCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_contact, "field 'svContact' and method 'onClick'");
    target.svContact = Utils.castView(view, R.id.sv_contact, "field 'svContact'", SuperTextView.class);
    svContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Clears the target reference first, then the ten
   * fields, then detaches each click listener so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CityKeyuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svCity = null;
    target.svZhiye = null;
    target.rbNan = null;
    target.rbNv = null;
    target.rgSex = null;
    target.tvJian = null;
    target.etNumber = null;
    target.tvJia = null;
    target.svCommit = null;
    target.svContact = null;

    svCityView.setOnClickListener(null);
    svCityView = null;
    svZhiyeView.setOnClickListener(null);
    svZhiyeView = null;
    tvJianView.setOnClickListener(null);
    tvJianView = null;
    tvJiaView.setOnClickListener(null);
    tvJiaView = null;
    svCommitView.setOnClickListener(null);
    svCommitView = null;
    svContactView.setOnClickListener(null);
    svContactView = null;
  }
}
