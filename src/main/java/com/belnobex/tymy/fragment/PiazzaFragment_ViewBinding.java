/*
 * Connects a PiazzaFragment to its layout by filling the tab strip, pager, content frame, title
 * bar and publish button fields, and routes clicks on the publish and filter buttons to
 * onViewClicked. It keeps its own references to those two buttons so unbind can detach their
 * listeners after clearing the fragment's fields.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

public class PiazzaFragment_ViewBinding implements Unbinder {
  public PiazzaFragment target;

  public View publishView;

  public View filterView;

  @UiThread
  public PiazzaFragment_ViewBinding(PiazzaFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mFflTitle = Utils.findRequiredView(source, R.id.fl_title, "field 'mFflTitle'");
    // Publish is both a field and a click target, so the same view is stored in the fragment and
    // in publishView.
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
    target.mIvPublish = view;
    publishView = view;
    // The debouncing listener filters rapid repeats before onViewClicked applies its own per-id
    // throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Filter has no field in the fragment, and only this binder holds it.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PiazzaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.vpContent = null;
    target.mFlContent = null;
    target.mFflTitle = null;
    target.mIvPublish = null;

    // Removing the listeners stops the buttons from calling back into a fragment whose fields are
    // now null.
    publishView.setOnClickListener(null);
    publishView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
