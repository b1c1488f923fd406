/*
 * Binds a member-center fragment's pay button, price list, image and text from its layout, failing
 * on any missing or mistyped view. Only the pay button gets a click listener, a debouncing one
 * that forwards to onViewClicked. unbind clears the four fields, detaches that listener and throws
 * on a second call.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MemberCenterFragment_ViewBinding implements Unbinder {
  public MemberCenterFragment target;

  /**
   * Held only so unbind can remove the pay button's listener.
   */
  public View payNowView;

  @UiThread
  public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'mTtPayNow' and method 'onViewClicked'");
    target.mTtPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'mTtPayNow'", TextView.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of running again.
    this.target = null;

    target.mTtPayNow = null;
    target.rvPrice = null;
    target.ivImg1 = null;
    target.tvVipContent = null;

    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
