/*
 * Collects a withdrawal account, the payee's real name and an ID card number, checks them locally,
 * asks the user to confirm in a BindWithdrawDialog, and then sends them to
 * ApiService.verifyAccount. Values passed in the launching intent prefill the three fields. A
 * confirm click flows through onViewClicked, then showBindDialog, then requestBindAccount. A
 * successful response reaches BindAccountObserver, which closes the screen with RESULT_OK. An
 * error only shows a toast and leaves the screen open for another try.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.api2.ApiService;
import app.widget.ProgressCallback;
import app.subscriber.ApiCallback;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.BindWithdrawDialog;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * 绑定提现账户
 */
public class BindWithdrawActivity extends BaseActivity {

    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    public BindWithdrawDialog withdrawDialog;
    /**
     * The three prefill values start empty but become null in onCreate when the intent lacks an
     * extra; fillInputs tolerates that because TextUtils.isEmpty treats null as empty.
     */
    public String bindAccount = "";
    public String bindName = "";
    public String bindCardId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw);
        ButterKnife.bind(this);
        mTxtTitle.setText("实名认证和绑定");

        // The extras are read before fillInputs so that the fields show any previously bound
        // values.
        if (getIntent() != null) {
            bindAccount = getIntent().getStringExtra("withdraw_bind_account");
            bindName = getIntent().getStringExtra("withdraw_bind_name");
            bindCardId = getIntent().getStringExtra("withdraw_bind_card_id");
        }
        // This must run after ButterKnife.bind, because it writes into the bound EditText fields.
        fillInputs();
    }

    /**
     * Each field is set only when its value is non-empty, so a missing extra leaves the layout's
     * own text in place.
     */
    public final void fillInputs() {
        if (!TextUtils.isEmpty(bindAccount)) {
            etAccount.setText(bindAccount);
        }
        if (!TextUtils.isEmpty(bindName)) {
            etName.setText(bindName);
        }
        if (!TextUtils.isEmpty(bindCardId)) {
            etCardId.setText(bindCardId);
        }
    }


    @OnClick({R.id.iv_image, R.id.bt_bind_confirm})
    public void onViewClicked(View view) {
        // The back icon and the confirm button share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_bind_confirm:
                String account = etAccount.getText().toString();     // 支付宝账号
                String name = etName.getText().toString();          // 收款人姓名
                String cardId = etCardId.getText().toString();        // 身份证号
                // The checks run in order and stop at the first failure. For example, if the
                // account is filled but the name is empty, only the name toast appears and the ID
                // card is never examined.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(App.getInstance(), "请输入支付宝帐号");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(App.getInstance(), "请输入收款人真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(cardId)) {
                    ToastUtil.show(App.getInstance(), "请输入收款人身份证号");
                    return;
                }
                // The format check runs only after the ID card number is known to be non-empty.
                if (!NameFormatUtil.isValidIdCard(cardId)) {
                    ToastUtil.show(App.getInstance(), "请输入正确的身份证号");
                    return;
                }
                showBindDialog(account, name, cardId);
                break;
            default:
                break;
        }
    }

    public final void showBindDialog(String account, String name, String cardId) {
        // One dialog is created lazily and reused on every later confirm.
        if (withdrawDialog == null) {
            withdrawDialog = new BindWithdrawDialog(this);
        }
        withdrawDialog.setBindInfo(account, name, cardId);
        // The listener is replaced on each show, so the callback captures this attempt's values
        // rather than those from an earlier one.
        withdrawDialog.setListener(new ProgressCallback() {
            @Override
            public void onProgress(int current) {
                // Only a progress value of 1 starts the request; any other value, and cancel, do
                // nothing.
                if (current == 1) {
                    requestBindAccount(account, name, cardId);
                }
            }
            @Override
            public void cancel() {
            }
        });
        withdrawDialog.show();
    }

    /** 请求绑定提现支付宝账号 */
    public final void requestBindAccount(String account, String name, String cardId) {
        // The success path goes to a static observer holding the activity weakly. The error path
        // shows the server message, or a fallback when that message is empty. The subscription is
        // kept in compositeDisposable.
        Disposable disposable = ApiService.getInstance().verifyAccount(account, name, cardId)
                .subscribe(new BindAccountObserver(this, account, name, cardId), new ApiCallback("/z3/jmgn/pafkpe-pxxrjsc") {
                    @Override
                    public void onError(ForestException ex) {
                        ToastUtil.show(App.getInstance(), TextUtils.isEmpty(ex.getMessage()) ?
                                "绑定支付宝帐号失败" : ex.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Being static, it holds no implicit reference to the activity; it reaches the activity only
     * through activityRef.
     */
    public static class BindAccountObserver implements Consumer<ResultObject> {
        public WeakReference<BindWithdrawActivity> activityRef;
        public String account;
        public String name;
        public String cardId;

        public BindAccountObserver(BindWithdrawActivity activity, String account, String name, String cardId) {
            activityRef = new WeakReference<>(activity);
            this.account = account;
            this.name = name;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject object) {
            // If the activity has already been collected, the success is dropped without a toast.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().finishWithResult(account, name, cardId);
            ToastUtil.show(App.getInstance(), "绑定支付宝帐号成功");
        }
    }

    /**
     * 返回结果点击确认绑定按钮
     *
     * @param account         绑定的支付宝账号
     * @param name            收款人真实姓名
     * @param cardId 收款人身份证号
     */
    public final void finishWithResult(String account, String name, String cardId) {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // This asks for dark status-bar icons, content fitted to the system windows, keyboard
        // handling enabled and the navigation bar left unmanaged.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
