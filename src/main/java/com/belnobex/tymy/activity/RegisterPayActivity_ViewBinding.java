/*
 * Connects RegisterPayActivity to its layout. The constructor assigns the banner and price
 * RecyclerViews and attaches debounced listeners to tv_vip and tv_why. Both listeners forward to
 * the activity's onClick, which switches on the view id. Those two views are kept here only so
 * unbind can detach their listeners; unbind clears everything and throws if called a second time.
 */
package com.belnobex.tymy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class RegisterPayActivity_ViewBinding implements Unbinder {
  public RegisterPayActivity target;

  public View tvVipView;

  public View tvWhyView;

  @UiThread
  public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
    this.target = target;

    View view;
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // This view has no field on the activity, so the lookup message names only the method it
    // triggers.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_why, "method 'onClick'");
    tvWhyView = view;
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
    RegisterPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mRvList = null;

    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvWhyView.setOnClickListener(null);
    tvWhyView = null;
  }
}
