/*
 * Binds the views of the CityVpFragment1 layout into the fragment's fields and sends taps on the
 * delete-location icon to its onClick, then undoes all of this on unbind. The constructor looks up
 * each view by id and keeps the clicked view so that unbind can detach its listener. unbind must
 * run only once, and afterwards the target and its bound fields are null.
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

public class CityVpFragment1_ViewBinding implements Unbinder {
  public CityVpFragment1 target;

  /**
   * Kept only so that unbind can remove the click listener it sets below.
   */
  public View deleteLocationView;

  @UiThread
  public CityVpFragment1_ViewBinding(final CityVpFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", RecyclerView.class);
    target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
    deleteLocationView = view;
    // The debouncing listener ignores further taps until the next frame, so a quick double tap
    // calls onClick once.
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
    CityVpFragment1 target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlList = null;
    target.mFlLocation = null;
    target.mTvLocation = null;
    target.swipeRefreshLayout = null;

    deleteLocationView.setOnClickListener(null);
    deleteLocationView = null;
  }
}
