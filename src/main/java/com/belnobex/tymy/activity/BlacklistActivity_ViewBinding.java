/*
 * Looks up BlacklistActivity's toolbar, title, list, refresh layout, back icon and empty-state
 * view in an inflated view tree, and assigns them to the activity's fields. The back icon is both
 * stored in a field and wired to the no-argument onViewClicked through a debouncing listener.
 * unbind clears every field and detaches that listener, and a second unbind throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;

/**
 * 黑名单
 *
 */

public class BlacklistActivity_ViewBinding implements Unbinder {
  public BlacklistActivity target;

  /**
   * The back view is kept so that unbind can remove its listener after the activity's fields are
   * cleared.
   */
  public View backView;

  @UiThread
  public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // the wrong type, so any layout mismatch fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The back icon is fetched once and used twice. It is cast into mIvImage and also given the
    // click listener, so the field and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap triggers onBackPressed
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mRefreshLayout = null;
    target.mIvImage = null;
    target.llAppointmentNodatas = null;

    // The listener is detached before the reference is dropped, so the back view no longer holds
    // the activity through its callback.
    backView.setOnClickListener(null);
    backView = null;
  }
}
