/*
 * Binds VipRechargeActivity's image, name text, package list and commit button from the source
 * view, each required by id and type. Commit clicks are routed to onClick through a debouncing
 * listener. Only the commit button's view is kept, since it is the only one whose listener unbind
 * must remove. unbind clears all four fields and that listener, and a second call throws
 * IllegalStateException.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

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
import com.makeramen.roundedimageview.RoundedImageView;

public class VipRechargeActivity_ViewBinding implements Unbinder {
  private VipRechargeActivity target;

  private View svCommitView;

  @UiThread
  public VipRechargeActivity_ViewBinding(final VipRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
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
    VipRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.ivImage = null;
    target.tvVipName = null;
    target.rvVip = null;
    target.svCommit = null;

    svCommitView.setOnClickListener(null);
    svCommitView = null;
  }
}
