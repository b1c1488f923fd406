/*
 * Builds the top-up sheet in code with DialogViews, with a RecyclerView listing the wallet's coin
 * prices. A tap in RechargeAdapter reaches onPriceSelected, which stores the price and shows it,
 * and pay does nothing but prompt until a price is stored. pay builds a RequestOrder from that
 * price and the orderType given at construction, then hands it with the CompositeDisposable to
 * PaymentHelper.pay. The result handler shows a toast for success, cancel or failure and then
 * reports to the callback. The balance line stays empty until setBalance is called.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.adapter.RechargeAdapter;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.Wallet;

import app.payment.PaymentHelper;
import app.util2.ToastUtil;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Bottom sheet for topping up coins when the balance is short: the current balance, the wallet's
 * coin prices (RechargeAdapter), and Alipay / WeChat buttons. Paying orders the selected price
 * with the wallet's order type through PaymentHelper; the result code and the coins bought go to
 * the callback, and the sheet closes on success.
 */
public class RechargeListDialog extends Dialog {

    /**
     * Passed straight to PaymentHelper.pay as its pay type.
     */
    public static final int PAY_ALIPAY = 0;
    public static final int PAY_WECHAT = 1;

    public Activity activity;
    public CompositeDisposable presenter;
    public int orderType;
    public Wallet wallet;
    public RechargeCallback callback;
    public Wallet.CoinPriceConfigBean selectedPrice;
    public TextView balanceView;
    public TextView selectedView;
    public RechargeAdapter adapter;

    public RechargeListDialog(Activity activity, CompositeDisposable presenter, int orderType, Wallet wallet, RechargeCallback callback) {
        super(activity);
        this.activity = activity;
        this.presenter = presenter;
        this.orderType = orderType;
        this.wallet = wallet;
        this.callback = callback;

        LinearLayout card = DialogViews.card(activity);
        DialogViews.add(card, DialogViews.text(activity, "金币不足，请充值", 17f, DialogViews.TEXT_DARK), 0);
        balanceView = DialogViews.add(card, DialogViews.text(activity, "", 14f, DialogViews.TEXT_GREY), 8);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RechargeAdapter(activity, this::onPriceSelected);
        list.setAdapter(adapter);
        DialogViews.add(card, list, 12);
        // A null wallet leaves the list empty, so no price can be chosen and pay only shows the
        // prompt toast.
        if (wallet != null) {
            adapter.setData(wallet.getCoinPriceConfig());
        }
        selectedView = DialogViews.add(card, DialogViews.text(activity, "请选择充值金额", 14f, DialogViews.TEXT_DARK), 8);

        TextView alipay = DialogViews.button(activity, "支付宝支付", true);
        TextView wechat = DialogViews.button(activity, "微信支付", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, alipay, wechat), 16);
        alipay.setOnClickListener(v -> pay(PAY_ALIPAY));
        wechat.setOnClickListener(v -> pay(PAY_WECHAT));
        DialogViews.install(this, card, 0, Gravity.BOTTOM);
    }

    private void onPriceSelected(Wallet.CoinPriceConfigBean price) {
        selectedPrice = price;
        selectedView.setText(price.getNum() + "金币  ￥" + price.getPrice());
    }

    public void setBalance(String balance) {
        // A null or empty balance is shown as 0, e.g. "当前余额：0金币".
        balanceView.setText("当前余额：" + (TextUtils.isEmpty(balance) ? "0" : balance) + "金币");
    }

    public final void pay(int payType) {
        if (selectedPrice == null) {
            ToastUtil.showToastBottom(activity, "请选择充值金额");
            return;
        }
        // Copied to a local so the result handler uses the price that was ordered, even if another
        // is picked while the payment runs.
        Wallet.CoinPriceConfigBean price = selectedPrice;
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        // The key is sent as text, e.g. a key of 3 becomes "3".
        order.setKey(String.valueOf(price.getKey()));
        order.setAmount(price.getPrice());
        PaymentHelper.pay(activity, presenter, payType, order, (type, code, message) -> {
            if (code == PaymentHelper.successCode) {
                ToastUtil.showToastCenter(activity, "充值成功，到账" + price.getNum() + "金币");
                dismiss();
            } else if (code == PaymentHelper.cancelCode) {
                ToastUtil.showToastBottom(activity, "支付取消！");
            } else {
                // A failure shows PaymentHelper's message, or a fixed text when that message is
                // null or empty.
                ToastUtil.showToastBottom(activity, TextUtils.isEmpty(message) ? "支付失败！" : message);
            }
            // The callback hears every outcome, after the toast and, on success, after the sheet
            // has closed.
            if (callback != null) {
                callback.onResult(code, code == PaymentHelper.successCode ? price.getNum() : 0);
            }
        });
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface RechargeCallback {
        /**
         * @param result PaymentHelper's result code
         * @param coin   coins bought (0 unless the payment succeeded)
         */
        void onResult(int result, int coin);
    }
}
