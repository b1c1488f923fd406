/*
 * Connects MemberCenterPayDialog to its inflated layout. The constructor looks up three required
 * views into the dialog's fields and routes taps on the close and pay-now views to onViewClicked.
 * unbind reverses both steps. ButterKnife.bind in the dialog creates this with the content view as
 * source.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MemberCenterPayDialog_ViewBinding implements Unbinder {
  public MemberCenterPayDialog target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View closeView;

  public View payNowView;

  @UiThread
  public MemberCenterPayDialog_ViewBinding(MemberCenterPayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_payMoney, "field 'mTvPayMoney'", TextView.class);
    target.mRvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'mRvPayment'", RecyclerView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterPayDialog target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayMoney = null;
    target.mRvPayment = null;
    target.mTvHelp = null;

    closeView.setOnClickListener(null);
    closeView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
