/*
 * Connects a PublishDetailActivity to its layout. Six views are looked up by id into the
 * activity's fields, and clicks on the image view are forwarded to onClick. unbind clears those
 * fields and the listener, and it may run only once.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.appzs.R;

public class PublishDetailActivity_ViewBinding implements Unbinder {
  private PublishDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener after target.ivImg has been nulled.
   */
  private View ivImgView;

  @UiThread
  public PublishDetailActivity_ViewBinding(PublishDetailActivity target, View source) {
    this.target = target;

    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    View view;
    // A missing iv_img id throws here with the given description. The image row is hidden in
    // demand mode, but the layout must still contain this view.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDetailActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhiye = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.llImg = null;
    target.ivImg = null;
    target.tvDes = null;

    ivImgView.setOnClickListener(null);
    ivImgView = null;
  }
}
