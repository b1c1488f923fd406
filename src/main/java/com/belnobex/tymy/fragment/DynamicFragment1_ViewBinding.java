/*
 * Connects the four views fields of DynamicFragment1 to the views in an inflated layout, and
 * clears them again on unbind. It is created with ButterKnife.bind, which createView calls once on
 * the cached root view.
 */
package com.belnobex.tymy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;
import com.youth.banner.Banner;

public class DynamicFragment1_ViewBinding implements Unbinder {
  public DynamicFragment1 target;

  @UiThread
  public DynamicFragment1_ViewBinding(DynamicFragment1 target, View source) {
    this.target = target;

    // Fails at bind time if an id is missing or has the wrong view type, rather than leaving a
    // field null.
    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment1 target = this.target;
    // target is set to null after the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.mBanner = null;
  }
}
