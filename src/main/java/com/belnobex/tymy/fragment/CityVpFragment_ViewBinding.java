/*
 * Connects CityVpFragment's list, location frame, location text and refresh layout to its fields,
 * and sends taps on the delete-location icon to onClick; unbind clears them.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;

public class CityVpFragment_ViewBinding implements Unbinder {
  public CityVpFragment target;

  public View deleteLocationView;

  /**
   * The lookups throw when an id is missing or has another type, so all five ids must be in the
   * inflated view.
   */
  @UiThread
  public CityVpFragment_ViewBinding(final CityVpFragment target, View source) {
    this.target = target;

    View view;
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", RecyclerView.class);
    target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
    deleteLocationView = view;
    // The listener is debounced, so repeated taps within one main-loop pass reach onClick only
    // once.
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
    CityVpFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlList = null;
    target.mFlLocation = null;
    target.mTvLocation = null;
    target.swipeRefreshLayout = null;

    // The listener is removed as well as the view reference, since it holds the fragment.
    deleteLocationView.setOnClickListener(null);
    deleteLocationView = null;
  }
}
