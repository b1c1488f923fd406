/*
 * Bottom dialog for topping up the wallet. It lists the enabled payment methods, shows the order
 * amount, and on confirm passes the selected type and order to PaymentHelper.pay. The outcome is
 * then reported by callback and toast. The constructor starts two requests, one for the pay-way
 * list and one for the user balance; the balance subscription joins the caller's
 * CompositeDisposable. setOrder must run before confirm, because the confirm path and onPayResult
 * read order. Every payment result dismisses the dialog.
 */
package com.belnobex.tymy.widget;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.PaymentAdapter;
import com.belnobex.tymy.bean.PayWaySwitchBean;
import com.belnobex.tymy.bean.Payment;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserBalanceBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import analytics.HuaweiAnalyticsReporter;

import app.payment.PaymentHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.subscriber.ApiCallback;

import app.user.UserManager;

//充值流程 钱包充值
public class MoneyPayDialog extends Dialog {
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.rv_payment)
    public RecyclerView rvPayment;
    @BindView(R.id.confirm)
    public TextView confirm;

    public Activity activity;
    /**
     * Optional hook assigned from outside. It gets the selected type on confirm and a cancel on
     * close; when it is null, both calls are skipped.
     */
    public ProgressCallback paymentCallback;
    public PaymentAdapter paymentAdapter;
    /**
     * Supplied by the caller. This dialog adds its balance request to it and passes it to
     * PaymentHelper.pay, but never disposes it.
     */
    public CompositeDisposable walletListener;
    public RequestOrder order;
    /**
     * Starts from the cached user info and is replaced by the server's available balance when
     * fetchUserBalance succeeds. setOrder compares it with the order amount.
     */
    public float walletBalance;
    public UserInfo userInfo;
    public PayResultCallback payResultCallback;

    public MoneyPayDialog(@NonNull Activity activity, CompositeDisposable walletListener, List<Wallet.PayTypeSwitchBean> payTypeSwitchs) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.walletListener = walletListener;
        setContentView(R.layout.dialog_money_pay);
        // On a Dialog, bind(this) uses the window's views as the source, so setContentView must
        // come first.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        paymentAdapter = new PaymentAdapter(activity);


        // The request starts before the adapter is attached to rvPayment. The adapter already
        // exists, so an early result still has somewhere to go.
        requestPayWays();

        rvPayment.setAdapter(paymentAdapter);
        rvPayment.setLayoutManager(new LinearLayoutManager(activity));

        // The uid stored under "uid" (0 if absent) selects the cached UserInfo. userInfo is
        // dereferenced right away, so a record must exist for that uid.
        long long1 = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(long1);
        HuaweiAnalyticsReporter.logEnterWalletPage(userInfo.getUid());

        walletBalance = userInfo.getWallet();

        // On failure the ApiCallback handles the error, and walletBalance keeps the cached value.
        final Disposable disposable = ApiService.getInstance().fetchUserBalance().subscribe(new Consumer<UserBalanceBean>() {
            @Override
            public void accept(UserBalanceBean userBalanceBean) throws Exception {
                walletBalance = userBalanceBean.available;
            }
        }, new ApiCallback("/z3/jmgn/hpapsxg"));

        // With a null container, the balance subscription is not tracked anywhere.
        if (walletListener != null) {
            walletListener.add(disposable);
        }


    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.confirm})
    public void onViewClicked(View view) {
        // Close cancels the dialog, which also dismisses it, and then tells the progress callback.
        // Confirm does not dismiss; the dialog stays open until onPayResult runs.
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                if (paymentCallback != null) {
                    paymentCallback.cancel();
                }
                break;
            case R.id.confirm:
                HuaweiAnalyticsReporter.logWalletPayClick(userInfo.getUid());
                // Read once, so the progress callback and the payment call use the same type.
                final int selectedType = paymentAdapter.getSelectedType();
                if (paymentCallback != null) {
                    paymentCallback.onProgress(selectedType);
                }
                // onPayResult is passed as the result callback in (payType, state, message) form.
                PaymentHelper.pay(activity, walletListener, selectedType, order, this::onPayResult);
                break;
        }
    }

    /**
     * The caller's callback gets the raw result first, and then the state picks the toast.
     * successCode also logs the order amount and calls reportStartup, and cancelCode shows a
     * cancel text. Any other state shows the message, or a default text when the message is null
     * or empty. The dialog dismisses in every case.
     */
    private void onPayResult(int payType, int state, String message) {
        if (payResultCallback != null) {
            payResultCallback.onResult(payType, state, message);
        }
        if (state == PaymentHelper.successCode) {
            HuaweiAnalyticsReporter.logWalletSuccess(order.getAmount(), userInfo.getUid());
            ApiService.getInstance().reportStartup();
            ToastUtil.show(activity, "支付成功！");
        } else if (state == PaymentHelper.cancelCode) {
            ToastUtil.show(activity, "支付取消！");
        } else {
            ToastUtil.show(activity, TextUtils.isEmpty(message) ? "支付失败！" : message);
        }
        dismiss();
    }

    @Override
    public void show() {
        // Same guard as dismiss: showing for a finishing activity, or showing twice, does nothing.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    /**
     * Sets the amount text and ties editability to the balance. With walletBalance 50, an amount
     * of 30 makes the adapter editable and an amount of 80 does not.
     */
    public void setOrder(@NonNull RequestOrder order, PayResultCallback payResultCallback) {
        this.order = order;
        this.payResultCallback = payResultCallback;

        // The pay_RMB resource formats the amount, and the first character of the result is shrunk
        // to 60% size.
        final SpannableString ss = new SpannableString(getContext().getString(R.string.pay_RMB, this.order.getAmount()));
        ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAmount.setText(ss);
        paymentAdapter.setEditable(walletBalance >= this.order.getAmount());
    }


    /**
     * Entries with switch value 1 become Payment rows by pay type: "wp" as 1, "yplWx" as 5, "ap"
     * as 0, "yplAli" as 4 and "ymd" as 3. Other strings are skipped, and a null list changes
     * nothing.
     */
    private void loadPaymentMethods(PayWaySwitchBean payWays) throws Exception {  //钱包充值支付方式弹框

        List<PayWaySwitchBean.PayTypeSwitchBean> lists = payWays.getPayTypeSwitch();
        if (lists != null) {
            List<Payment> payments = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean list : lists) {
                if (list.getSwitchX() == 1) {
                    if ("wp".equals(list.getPayType()))
                        payments.add(new Payment( 1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));

                    else if ("yplWx".equals(list.getPayType()))
                          payments.add(new Payment(  5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    else if ("ap".equals(list.getPayType()))
                            payments.add(new Payment( 0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    else if ("yplAli".equals(list.getPayType()))
                          payments.add(new Payment(  4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                     else if ("ymd".equals(list.getPayType()))
                          payments.add(new Payment(   3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));

                }

            }

            paymentAdapter.setData(payments);
        }
    }


    public final void requestPayWays() {
        // On failure the confirm button is disabled as well as the toast being shown, so confirm
        // cannot start a payment without a method list.
        ApiService.getInstance().fetchPayWaySwitch().subscribe(payWays -> loadPaymentMethods(payWays), new ApiCallback("/z3/kpeugsc/kpe-tpe-mtfcxo") {
            @Override
            public void onError(ForestException e) {
                confirm.setEnabled(false);
                ToastUtil.show(activity, "获取支付方式失败！");
            }
        });
    }


    /**
     * Receives every result passed to onPayResult, before the toast and the dismiss.
     */
    public interface PayResultCallback {
        /**
         * 回调
         *
         * @param type    支付方式
         * @param state   状态值
         * @param message 状态说明
         */
        void onResult(int type, int state, String message);
    }


}
