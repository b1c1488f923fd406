/*
 * A bottom-aligned dialog that pays for a RequestOrder with the user's coin balance, or opens a
 * recharge list when the balance is too low. loadWallet runs from initViews and prepare, and hands
 * each fetched wallet to applyWallet. setOrder stores the order. Both call updateConfirmButton,
 * which does nothing until both the order and the wallet are present, so the two may arrive in
 * either order. A confirm tap either opens RechargeListDialog or calls PaymentHelper.pay, whose
 * result goes to onPayResult. Every wallet subscription is added to the caller's
 * CompositeDisposable when one was given.
 */
package com.belnobex.tymy.widget;

import app.subscriber.ApiCallback;
import app.user.UserManager;
import app.dialog2.BaseDialog2;
import app.widget.ProgressCallback;
import app.api2.ApiService;
import app.payment.PaymentHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

public class PayDialog extends BaseDialog2 {
    /**
     * Null until setOrder runs, and onViewClicked reads it directly, so setOrder must come before
     * any confirm tap.
     */
    public RequestOrder order;

    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_project)
    public TextView mTvProject;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.confirm)
    public TextView mConfirm;

    /**
     * Available coins from the last wallet fetch, or 0 when the fetch delivered a null wallet.
     */
    public int balance;
    public Wallet wallet;
    public PayCallback resultCallback;
    public final Activity activity2;
    /**
     * Collects the wallet subscriptions and is handed on to PaymentHelper and RechargeListDialog;
     * it may be null.
     */
    public final CompositeDisposable presenter;
    /**
     * Created on first need and then reused for the life of this dialog.
     */
    public RechargeListDialog rechargeDialog;
    public ProgressCallback payListener;

    public PayDialog(@NonNull Activity context, CompositeDisposable presenter) {
        super(context);
        this.activity2 = context;
        this.presenter = presenter;
    }

    /**
     * Writes to mTvCoin, so the views must already be bound when this is called.
     */
    public void setOrder(@NonNull RequestOrder order, PayCallback payCallback) {
        this.order = order;
        this.resultCallback = payCallback;

        // The (int) cast drops any fractional part of the amount for display only; the comparisons
        // with balance use the uncast amount.
        int coin = (int) order.getAmount();
        mTvCoin.setText(String.valueOf(coin));
        // An empty title leaves the project view's current text as it is.
        if (!TextUtils.isEmpty(this.order.getTitle())) {
            mTvProject.setText(this.order.getTitle());
        }
        updateConfirmButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coin_pay;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
        setWidth(-1);
        setGravity(Gravity.BOTTOM);
        // The balance arrives asynchronously through applyWallet, so the balance text and button
        // label can update after the dialog is already visible.
        loadWallet();

    }

    /**
     * Declared to throw Exception so that it fits the RxJava Consumer used as a method reference
     * in loadWallet.
     */
    private void applyWallet(Wallet wallet) throws Exception {
        this.wallet = wallet;

        // A null wallet sets balance to 0, but updateConfirmButton then returns early because the
        // wallet field is null, so the button label is left unchanged.
        balance = wallet == null ? 0 : wallet.getAvailable();


        SpannableString content = new SpannableString(activity2.getString(R.string.coin_pay_balance, balance));
        // The color covers character index 3 up to, but not including, the last character. The
        // formatted text must be at least four characters long, or setSpan rejects the range.
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity2, R.color.color_black_333333)), 3, content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(content);

        updateConfirmButton();
    }

    /**
     * Example: an amount of 50 with a balance of 30 gives the recharge label, and a balance of
     * exactly 50 gives the pay label, because equality counts as enough.
     */
    public final void updateConfirmButton() {
        if (order == null || wallet == null) {
            return;
        }
        boolean isEnough = order.getAmount() <= balance;
        if (isEnough) {
            mConfirm.setText(activity2.getString(R.string.coin_pay_pay));
        } else {
            mConfirm.setText("充值");
        }

    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.confirm) {

            // Uses the same comparison as updateConfirmButton, so the action always matches the
            // label shown.
            if (order.getAmount() > balance) {
                showRechargeDialog();
                return;
            }
            // Progress 2 is reported before the type check, so the listener hears it even for type
            // -1 orders.
            if (payListener != null) {
                payListener.onProgress(2);
            }
            // A type -1 order stops here: nothing is paid, the button stays enabled and the dialog
            // stays open.
            if (order.getType() == -1) {
                return;
            }
            // Blocks a second payment while one is pending; only onPayResult or prepare enables
            // the button again.
            mConfirm.setEnabled(false);
            if (activity2 instanceof BaseActivity) {
                ((BaseActivity)activity2).showLoading("");
            }
            PaymentHelper.pay(activity2, presenter, 2,
                    order, (i, i1, s) -> onPayResult(i, i1, s)
            );
        }
    }


    /**
     * Forwards the result to the caller first, then picks a toast by code. Only success also calls
     * reportStartup. Any other code shows the server message, or a generic failure text when that
     * message is empty. Whatever the outcome, the button is enabled again and the dialog closes.
     */
    private void onPayResult(int paytype, int code, String msg) {
        if (resultCallback != null) {
            resultCallback.onPaymentResult(paytype, code, msg);
        }
        if (activity2 instanceof BaseActivity) {
            ((BaseActivity)activity2).hideLoading();
        }
        if (code == PaymentHelper.successCode) {
            ToastUtil.showToastBottom(activity2, "支付成功！");
            ApiService.getInstance().reportStartup();
        } else if (code == PaymentHelper.cancelCode) {
            ToastUtil.showToastBottom(activity2, "支付取消！");
        } else {
            ToastUtil.showToastBottom(activity2, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
        }

        mConfirm.setEnabled(true);
        dismiss();
    }

    /**
     * Returns without doing anything before the first wallet arrives. The recharge dialog keeps
     * the wallet it was built with, and later calls only refresh its balance text.
     */
    public final void showRechargeDialog() {
        if (wallet == null) {
            return;
        }
        if (rechargeDialog == null) {
            rechargeDialog = new RechargeListDialog(activity2, presenter, wallet.getOrderType(), wallet, (i, i1) -> onRechargeResult(i, i1));
        }
        if (rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog.setBalance(String.valueOf(balance));
        rechargeDialog.show();
    }

    /**
     * A non-success result is ignored. On success the wallet is fetched again, so the balance and
     * button label update, and the recharged coins are added to the locally stored user record.
     */
    private void onRechargeResult(int result, int coin) {
        if (result == PaymentHelper.successCode) {
            loadWallet();
            // The user is looked up by the uid stored in MmkvStore, with 0 as the default.
            UserInfo user = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
            user.setVirtualCurrency(user.getVirtualCurrency() + coin);
            UserManager.getInstance().saveUserInfo(user);
            UserManager.getInstance().saveUser(user);
        }
    }

    /**
     * Each call starts a new subscription. A failure shows the exception message, or a generic
     * text, as a toast on the application context. Without a presenter the subscription is not
     * tracked.
     */
    public final void loadWallet() {
        Disposable disposable =
            ApiService.getInstance().fetchWalletBalance().subscribe(this::applyWallet,
                    new ApiCallback("/z3/jmgn/xrfs-hpapsxg") {
                @Override
                public void onFailure(ForestException e) {
                    ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                }
            });
        if (presenter != null) {
            presenter.add(disposable);
        }
    }

    public interface PayCallback {
        void onPaymentResult(int paytype, int code, String msg);
    }

    /**
     * The listener receives onProgress(2) on a confirm tap when the balance is enough.
     */
    public void setPayListener(ProgressCallback progressCallback) {
        payListener = progressCallback;
    }

    /** Same as setPayListener. */
    public void setPayTypeCallback(ProgressCallback progressCallback) {
        setPayListener(progressCallback);
    }

    /**
     * Readies a reused dialog before show: the confirm button accepts taps again and the balance
     * is fetched anew.
     */
    public void prepare() {
        mConfirm.setEnabled(true);
        loadWallet();
    }

    /** Same as prepare. */
    public void reset() {
        prepare();
    }
}
