/*
 * Connects the wallet fragment's layout to its fields and its click handler. The constructor looks
 * up ten views by id, failing if any is missing or of the wrong type. For the two pay rows, the
 * share banner and the income row it keeps the view and sets a debouncing listener that calls
 * onViewClicked. unbind clears the fields, removes those four listeners and throws if called a
 * second time.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MaleWalletFragment_ViewBinding implements Unbinder {
  public MaleWalletFragment target;

  /**
   * References to the four clickable views, kept only so unbind can detach their listeners.
   */
  public View aliPayView;
  public View weChatPayView;
  public View circleShareView;
  public View checkIncomeView;

  @UiThread
  public MaleWalletFragment_ViewBinding(final MaleWalletFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
    // Looking the view up once and then casting it lets a single lookup serve both the field and
    // the click listener.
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
    target.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
    target.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_circle_share, "field 'flCircleShare' and method 'onViewClicked'");
    target.flCircleShare = Utils.castView(view, R.id.fl_circle_share, "field 'flCircleShare'", FrameLayout.class);
    circleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCircleShareContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_shareContent, "field 'tvCircleShareContent'", TextView.class);
    // The income row has no field in the fragment, so only its view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_checkIncome, "method 'onViewClicked'");
    checkIncomeView = view;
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
    MaleWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind throw at the check above.
    this.target = null;

    target.mTvCoin = null;
    target.mRvRecharge = null;
    target.mLlAliPay = null;
    target.mLlWeChatPay = null;
    target.mTvMoney = null;
    target.mTvAvailableCoinContent = null;
    target.mTvCoinContent = null;
    target.mIvTriangle = null;
    target.flCircleShare = null;
    target.tvCircleShareContent = null;

    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    circleShareView.setOnClickListener(null);
    circleShareView = null;
    checkIncomeView.setOnClickListener(null);
    checkIncomeView = null;
  }
}
