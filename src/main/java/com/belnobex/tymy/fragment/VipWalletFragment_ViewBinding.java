/*
 * Binds a VipWalletFragment's view fields to views found by id under a source view, and sends
 * clicks on the two pay rows to the fragment's onViewClicked. unbind undoes all of this. Every
 * lookup is required, so a missing id fails at bind time with the quoted field name in the
 * message. The two row views are kept in this object so unbind can detach their listeners.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VipWalletFragment_ViewBinding implements Unbinder {
  public VipWalletFragment target;

  public View aliPayView;

  public View weChatPayView;

  @UiThread
  public VipWalletFragment_ViewBinding(final VipWalletFragment target, View source) {
    this.target = target;

    View view;
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
    // Each pay row is looked up once, cast into the fragment field and given a debouncing
    // listener. Rapid repeated taps therefore collapse into one onViewClicked call, with the
    // tapped row as the argument.
    view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weChatPay, "field 'mLlWeChatPay' and method 'onViewClicked'");
    target.mLlWeChatPay = Utils.castView(view, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipWalletFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecharge = null;
    target.mLlAliPay = null;
    target.mLlWeChatPay = null;
    target.mTvMoney = null;

    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
  }
}
