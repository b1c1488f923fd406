/*
 * Lets the user turn a coin balance into a cash withdrawal request and manage the bound payout
 * account. onCreate binds the views, starts loadWallet and installs a text watcher and an input
 * filter on the amount field. The wallet response is stored in the wallet field and drives the
 * balance text, the fill-all button and the checks made on confirm. Confirm validates the cash
 * amount, converts it to coins with the wallet's rate and calls the withdraw API; on success the
 * coins are subtracted from the cached user and a dialog is shown whose dismissal finishes the
 * activity with RESULT_OK. Every request is added to compositeDisposable.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import io.reactivex.disposables.Disposable;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.UnbindPayWayDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;


public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.bt_all)
    public Button mBtAll;
    @BindView(R.id.tv_fee)
    public TextView mTvFee;
    @BindView(R.id.tv_alipay)
    public TextView mTvAlipay;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView tvWithdrawTip;


    public UnbindPayWayDialog unbindDialog;
    /**
     * Set from the wallet in showWalletInfo; checkAmount and the fill-all button both treat it as
     * a coin count.
     */
    public int withdrawableAmount;//可提现额度(金币数)
    /**
     * Null until the first wallet response arrives; the tv_change and bt_all branches do nothing
     * while it is null.
     */
    public Wallet wallet;
    /**
     * Created on first use and reused for later shows.
     */
    public MainDialog successDialog;

    /**
     * Routes each edit through the static dispatchAfterTextChanged to updateFee, so the cash label
     * and the fill-all button follow the field's text.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            dispatchAfterTextChanged(WithdrawCashActivity.this, s);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        mTxtTitle.setText("奖励提取");
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnRight.setText("解除绑定");
        loadWallet();
        mEtMoney.addTextChangedListener(amountWatcher);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source means characters are being deleted; returning null accepts the
                // edit unchanged.
                if ("".equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                // Checks the text the edit would produce, so edits before the dot and pasted text
                // are judged alike. String.split drops trailing empty strings, so "12." gives one
                // element and the first decimal digit is still accepted.
                String result = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
                String[] splitArray = result.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    // diff is the number of digits the edit would leave beyond one after the dot.
                    int diff = dotValue.length() - 1;
                    if (diff > 0) {
                        // Trims diff characters from the end of the insertion. For example, with
                        // "12.5" in the field, typing "3" after the dot gives subSequence(0, 0),
                        // so the character is dropped.
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters set by the layout, so this is the only filter on the
        // field.
        mEtMoney.setFilters(new InputFilter[]{inputFilter});
    }


    /**
     * Runs when the withdraw call succeeds; resultObject is not read. Converts the typed cash text
     * back to coins with half-up rounding, so "12.3" at rate 100 gives 1230, subtracts that from
     * the cached user's virtual currency, then updates and saves the user before showing the
     * submitted dialog.
     */
    private void applyWithdraw(String withdrawAmt, ResultObject resultObject) throws Exception {
        hideLoading();
        UserInfo user = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        int updateCoin = Integer.parseInt((new BigDecimal(withdrawAmt).multiply(new BigDecimal(String.valueOf(wallet.getCoinToCashRate()))))
                .setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        user.setVirtualCurrency(user.getVirtualCurrency() - updateCoin);
        UserManager.getInstance().updateUser(user);
        UserManager.getInstance().saveUserInfo(user);
        showSubmittedDialog();
    }

    /**
     * Shared click handler for all five bound ids; the view binding class forwards each click
     * here.
     */
    @OnClick({R.id.iv_image, R.id.confirm, R.id.tv_change, R.id.bt_all, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                showUnbindDialog();
                break;
            case R.id.tv_change: {
                if (wallet == null) {
                    break;
                }
                Intent intent = new Intent(this, BindWithdrawActivity.class);
                // A null or empty account, name or id card is sent as "", so the bind screen
                // always receives a non-null string extra.
                String account = TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount();
                intent.putExtra("withdraw_bind_account", account);
                String name = TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName();
                intent.putExtra("withdraw_bind_name", name);
                String card = TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard();
                intent.putExtra("withdraw_bind_card_id", card);
                // Request code 10028 is matched in onActivityResult, where a RESULT_OK reply
                // reloads the wallet.
                startActivityForResult(intent, 10028);
                break;
            }
            case R.id.bt_all:
                if (wallet == null) {
                    break;
                }
                // Fills in the whole balance as cash with one decimal, rounded down. For
                // example, 1239 coins at rate 100 gives "12.3". Locale.CHINESE uses "." so the
                // text parses back with Float.parseFloat.
                mEtMoney.setText(String.format(Locale.CHINESE, "%.1f", new BigDecimal(String.valueOf(withdrawableAmount)).
                        divide(new BigDecimal(String.valueOf(wallet.getCoinToCashRate())), 1, BigDecimal.ROUND_DOWN)));
                // Puts the cursor after the filled text so further typing appends.
                mEtMoney.setSelection(mEtMoney.length());
                break;
            case R.id.confirm:
                UmengAnalyticsReporter.reportSimple("点击确定提取", 6531);
                String withdrawAmount = mEtMoney.getText().toString();
                if (checkAmount(withdrawAmount)) {
                    // Converts to coins: the typed cash value times the rate, so 12.3 at rate 100
                    // gives 1230. The minimum check below compares in the same unit.
                    float amount = Float.parseFloat(withdrawAmount) * wallet.getCoinToCashRate();
                    int minLimit = 100;
                    if (this.wallet != null) {
                        minLimit = wallet.getCoinWithdrawLimit();
                    }
                    if (amount < minLimit) {
                        // The toast shows the coin minimum divided by the rate as cash.
                        ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINA, "单笔提取金额不得少于%d元", minLimit / this.wallet.getCoinToCashRate()));
                        return;
                    }
                    showLoading(null);
                    // The API receives the float coin amount. applyWithdraw recomputes the coin
                    // count from the original text with BigDecimal, so the local deduction does
                    // not depend on float arithmetic.
                    Disposable disposable = ApiService.getInstance().withdrawAmount(amount)
                            .subscribe(resultObject -> applyWithdraw(withdrawAmount, resultObject),
                                    new ApiCallback("/z3/jmgn/mgsafshf-tfcobnpt") {
                                        @Override
                                        public void onError(ForestException exception) {
                                            hideLoading();
                                            // Falls back to a generic failure message when the
                                            // exception carries none.
                                            String error = TextUtils.isEmpty(exception.getMessage()) ? "提取失败" : exception.getMessage();
                                            ToastUtil.showToastBottom(App.getInstance(), error);
                                        }
                                    });
                    compositeDisposable.add(disposable);
                }
                break;
        }
    }


    /**
     * Shows loading and fetches the wallet, handing it to onWalletLoaded. On error it only hides
     * the loading, leaving any earlier wallet in place. Called from onCreate and after the bind
     * screen returns RESULT_OK.
     */
    public final void loadWallet() {
        showLoading("数据加载中");
        Disposable disposable = ApiService.getInstance().fetchWalletRecords()
                .subscribe(wallet -> onWalletLoaded(wallet),
                        new ApiCallback("/z3/jmgn/tpaagc") {
                            @Override
                            public void onError(ForestException exception) {
                                hideLoading();
                            }
                        });
        compositeDisposable.add(disposable);
    }


    private void onWalletLoaded(Wallet wallet) throws Exception {
        hideLoading();
        this.wallet = wallet;
        showWalletInfo();
    }

    /**
     * Needs a non-null wallet. Shows the balance as cash rounded half up to one decimal, so 1239
     * coins at rate 100 shows 12.4, while the fill-all button rounds down and fills 12.3.
     */
    public final void showWalletInfo() {
        withdrawableAmount = wallet.getEnableWithdraw();
        String info = String.format(Locale.CHINESE, "%s(%s)", wallet.getWithdrawBind().getAccount(),
                wallet.getWithdrawBind().getFullName());
        BigDecimal amount = new BigDecimal(String.valueOf(withdrawableAmount));
        BigDecimal rate = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
        mTvTotal.setText(String.format(Locale.CHINESE, "%.1f",amount.divide(rate, 1, BigDecimal.ROUND_HALF_UP)));
        // Restricting keys to digits and the dot takes effect only once wallet data has arrived.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        showAlipayAccount(info);
        tvWithdrawTip.setText(wallet.getWithdrawDesc());
    }

    /**
     * Empty text brings back the fill-all button and clears the cash label. Any other text hides
     * the button and echoes the typed value with two decimals, so 12.3 shows as 12.30. Text that
     * does not parse, such as a lone ".", shows a toast and leaves the previous label text.
     */
    public final void updateFee(Editable s) {
        if (s == null || s.length() == 0) {
            if (mBtAll.getVisibility() == View.INVISIBLE) {
                mBtAll.setVisibility(View.VISIBLE);
            }
            mTvFee.setText("");
            return;
        }
        if (mBtAll.getVisibility() == View.VISIBLE) {
            mBtAll.setVisibility(View.INVISIBLE);
        }
        try {
            String fee = String.format(Locale.CHINESE, "折合现金%.2f元", Float.parseFloat(s.toString()));
            mTvFee.setText(fee);
        } catch (Exception e) {
            ToastUtil.showToastBottom(App.getInstance(), "输入错误");
            return;
        }
    }

    /**
     * Returns false with a toast for empty input or when typed cash times the rate exceeds
     * withdrawableAmount, so 12.4 at rate 100 fails against 1239 coins. An over-limit amount also
     * clears the field, which through the watcher shows the fill-all button again. Parse failures,
     * and any exception from the comparison, return false.
     */
    public final boolean checkAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入提取金额");
            return false;
        }
        try {
            float w = Float.parseFloat(amount);
            if (w * wallet.getCoinToCashRate() > withdrawableAmount) {
                ToastUtil.showToastBottom(App.getInstance(), "超出可提取额度");
                mEtMoney.setText("");
                return false;
            }
        } catch (Exception e) {
            ToastUtil.showToastBottom(App.getInstance(), "数据异常，请退出重试");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Dismissing the success dialog, by any means, returns RESULT_OK and closes the screen.
     */
    private void onSubmitDismissed(DialogInterface dialog) {
        setResult(RESULT_OK);
        finish();
    }

    public final void showSubmittedDialog() {
        if (this.successDialog == null) {
            this.successDialog = new MainDialog(this);
            successDialog.showTitle("申请已提交");
            successDialog.showContent(getString(R.string.withdraw_apply_submitted));
            successDialog.setOnDismissListener(dialog -> onSubmitDismissed(dialog));
        }
        // A repeat call while the dialog is already visible does nothing.
        if (successDialog.isShowing()) {
            return;
        }
        successDialog.show();
    }

    public final void showAlipayAccount(String info) {
        if (!TextUtils.isEmpty(info)) {
            String text = String.format(Locale.CHINESE, "%s", info);
            mTvAlipay.setText(text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the bind request reloads the wallet; other results leave the
        // screen as it is.
        if (requestCode == 10028) {
            if (resultCode == RESULT_OK) {
                loadWallet();
            }
        }
    }

    /**
     * 显示解绑提示
     */
    public final void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new UnbindPayWayDialog(this);
        }
        // The callback is replaced on every show. onProgress starts the unbind request whatever
        // the percent value, and cancel does nothing.
        unbindDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int percent) {
                startUnbind(WithdrawCashActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        unbindDialog.show();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)   //透明状态栏
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)//顶部是否是深色图标
                .navigationBarEnable(false)//是否可以修改导航栏颜色
                .init();
    }


    /**
     * 点击解绑后的提交
     */
    public final void requestUnbind() {
        // Success is handled by UnbindResultConsumer, which holds the activity only weakly. Errors
        // hide the loading and toast the exception message.
        Disposable disposable = ApiService.getInstance().fetchPendingAudit()
                .subscribe(new UnbindResultConsumer(this),
                        new ApiCallback("/z3/jmgn/jshfsb-jmgn-pxxrjsc") {
                            @Override
                            public void onError(ForestException exception) {
                                hideLoading();
                                ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public static void startUnbind(WithdrawCashActivity acticity) {
        acticity.requestUnbind();
    }

    public static void dispatchAfterTextChanged(WithdrawCashActivity activity, Editable s) {
        activity.updateFee(s);
    }

    /**
     * Because it keeps only a WeakReference, a response that arrives after the activity has been
     * collected does nothing. Otherwise it hides the loading, sets RESULT_OK, finishes the
     * activity and shows a success toast.
     */
    public static class UnbindResultConsumer implements Consumer<ResultObject> {
        public WeakReference<WithdrawCashActivity> activityRef;

        public UnbindResultConsumer(WithdrawCashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                WithdrawCashActivity activity = activityRef.get();
                activity.hideLoading();
                activity.setResult(RESULT_OK);
                activity.finish();
                ToastUtil.showToastCenter(App.getInstance(), "解绑成功");
            }
        }
    }
}
