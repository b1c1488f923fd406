/*
 * Runs the second step of a phone login: it shows the number passed in the launch intent, starts a
 * 60-second resend countdown, and submits the code once the code view reports it complete.
 * Requests are RxJava subscriptions added to the inherited disposables set. Their results come
 * back through static consumer classes that hold the activity weakly, so a finished activity is
 * skipped rather than updated. A successful login either routes on by the user's profile flags or,
 * when the response asks for it, first passes a verification dialog that uses the returned token.
 * The login button doubles as the resend button and the countdown display.
 */
package com.belnobex.tymy.activity;

import app.login.PushInitializer;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.LoginBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.verification.VerificationCodeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.callback2.TextChangeListener;

import app.api2.ApiService;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;

import app.util.ScreenUtils2;

import app.rx.RxSchedulers;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * 验证码登录
 */

public class CodeLoginActivity extends BaseActivity {
    @BindView(R.id.verificationCode)
    public VerificationCodeView mVerificationCode; //验证码
    @BindView(R.id.tv_phoneNumber)
    public TextView    mTvPhoneNumber; //手机号
    @BindView(R.id.bt_login) public Button mBtLogin;
    public String      phone;
    /**
     * Converted from 110 dp to pixels once, when the activity is constructed; every offset toast
     * on this screen uses it.
     */
    private int         toastOffset = ScreenUtils2.dpToPx(110.0F);
    /**
     * Set by LoginListener before it calls handleLoginSuccess or showFaceAuthDialog, and both of
     * those read it, so the assignment must come first.
     */
    private LoginBean   loginBean;
    public LoginVerifyDialog verifyDialog;

    /**
     * The extra key must match the one read in onCreate, or phone ends up null.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @OnClick({R.id.bt_login, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_login:
                UmengAnalyticsReporter.reportSimple("填写验证码页面获取验证码", 1306);
                // Resends to the number taken from the launch intent; the button is only clickable
                // once the countdown has reached zero or a request has failed.
                sendVerifyCode(phone);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        mTvPhoneNumber.setText(getString(R.string.login_code, phone));
        // The countdown starts at once, so the resend button stays disabled for the first 60
        // seconds without any send from this screen.
        startCountdown();
        mVerificationCode.setOnVerificationCodeChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextSet(CharSequence text) {
                UmengAnalyticsReporter.reportSimple("验证码框输入6位验证码", 1305);
                UmengAnalyticsReporter.onEvent(CodeLoginActivity.this, "code_login");
                String code = mVerificationCode.getText().toString();
                if(!isCodeValid(code)) return;
                loginWithCode(code);
            }
        });
        mVerificationCode.showSoftInput(this);

    }

    private boolean isCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastWithOffset(getApplicationContext(), "验证码不能为空", toastOffset);
            return false;
        }
        return true;
    }

    /**
     * An empty body means the dialog shows only the title and keeps its default confirm text.
     */
    private void showErrorDialog(String msg) {
        showMessageDialog(msg, "");
    }

    /**
     * 显示消息提示
     */
    public final void showMessageDialog(String title, String text) {
        // Nothing is shown for an empty title, and the confirm text changes only when there is
        // body text.
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(this);
            dialog.showTitle(title);
            if (!TextUtils.isEmpty(text)) {
                dialog.showContent(text);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    /**
     * Disables the button and shows loading first. On success, SendCodeListener hides loading and
     * restarts the countdown, which keeps the button disabled. Only the error path re-enables it
     * at once and toasts the message, or a fallback when the message is empty.
     */
    public final void sendVerifyCode(String phone) {
        mBtLogin.setEnabled(false);
        showLoading("");
        Disposable disposable = ApiService.getInstance().sendSmsCode(phone)
                .subscribe(new SendCodeListener(this), new ApiCallback("/z3/arvfs/mgsb-arvfs-xrbg") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        mBtLogin.setEnabled(true);
                        hideLoading();
                        ToastUtil.showToastWithOffset(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, toastOffset);
                    }
                });
        disposables.add(disposable);
    }


    /**
     * 验证码登录接口
     */
    private void loginWithCode(String code) {
        // Same disable-then-request pattern as sendVerifyCode; LoginListener and the error handler
        // both re-enable the button.
        mBtLogin.setEnabled(false);
        showLoading("");
        Disposable disposable = ApiService.getInstance().loginByCode(phone, code)
                .subscribe(new LoginListener(this), new ApiCallback("/z3/arvfs/mum") {
                    @Override
                    public void onError(ForestException e) {
                        mBtLogin.setEnabled(true);
                        hideLoading();
                        // For these two codes the server message goes into a dialog and the typed
                        // code is kept. Every other error clears the code view for retyping and
                        // shows the message or a fallback as a toast.
                        if (e.getCode() == 11018) {
                            showErrorDialog(e.getMessage());
                        } else if (e.getCode() == 11015) {
                            showErrorDialog(e.getMessage());
                        } else {
                            mVerificationCode.setText("");
                            String msg = e.getMessage();
                            ToastUtil.showToastWithOffset(App.getInstance(),
                                    TextUtils.isEmpty(msg) ? "登录失败" : msg, toastOffset);
                        }
                    }
                });
        disposables.add(disposable);
    }

    private void handleLoginSuccess() {
        UmengAnalyticsReporter.onEvent(CodeLoginActivity.this, "code_login_success");
        UmengAnalyticsReporter.reportSimple("验证码登录成功", 1307);
        UmengAnalyticsReporter.onEvent(CodeLoginActivity.this, "login_success");
        navigateAfterLogin(loginBean);
        UmengAnalyticsReporter.onLoginType(CodeLoginActivity.this, "手机号登录");
    }

    /**
     * A null user info or an incomplete profile goes to profile completion. Otherwise an unset
     * invitation-code flag goes to the invitation screen with a toast, and anything else goes to
     * the main screen. finish runs in all three cases, so back does not return here.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        if (userInfo == null || userInfo.getIsComplete() == 0) {
            startActivity(new Intent(this, PerfectInfoActivity1.class));
        } else {
            if (userInfo.getIsVerifyCode() == 0) {
                InvitationCodeActivity.Companion.start(CodeLoginActivity.this);
                ToastUtil.showToastBottom(CodeLoginActivity.this, "上次注册未完成，请继续");

            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // one tick per second for 60 seconds, emitting the remaining seconds (59 down to 0)
        Disposable disposable =  Observable.interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(aLong -> (int) (60L - aLong - 1L))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CountdownListener(CodeLoginActivity.this), new ApiCallback(CodeLoginActivity.this,"") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        // Kept in disposables so it ends with the activity's other subscriptions. interval emits
        // its first tick after one second, so the button keeps its layout text and state until
        // then; for example, tick 3 maps to 60 - 3 - 1 = 56.
        disposables.add(disposable);
    }
    /**
     * Success handler for sending a code: if the activity is still alive, it runs the push
     * initializer, hides loading and starts a fresh countdown.
     */
    public static class SendCodeListener implements Consumer<ResultObject> {
        public WeakReference<CodeLoginActivity> activityRef;

        public SendCodeListener(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<CodeLoginActivity>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) return;
            CodeLoginActivity activity = activityRef.get();
            PushInitializer.initUmeng(App.getInstance());
            activity.hideLoading();
            activity.startCountdown();

        }
    }
    /**
     * Drives the button from the remaining seconds. Zero turns it into an enabled resend button
     * with the active background; any other value shows the formatted count on a disabled button
     * with the inactive background.
     */
    public static class CountdownListener implements Consumer<Integer> {
        public WeakReference<CodeLoginActivity> activityRef;

        public CountdownListener(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer num) {
            CodeLoginActivity activity = activityRef.get();
            if (activity == null) return;
            if (num == 0) {
                activity.mBtLogin.setText("重新发送");
                activity.mBtLogin.setEnabled(true);
                activity.mBtLogin.setBackgroundResource(R.drawable.btn_black_bg30);
            } else {
                activity.mBtLogin.setText(activity.getString(R.string.login_code_count_down, num));
                activity.mBtLogin.setEnabled(false);
                activity.mBtLogin.setBackgroundResource(R.drawable.btn_unable_bg);
            }
        }
    }
    /**
     * Success handler for login. The first analytics login report runs before the liveness check,
     * so it is recorded even when the activity is gone; the second report and all UI work need a
     * live activity.
     */
    public static class LoginListener implements Consumer<LoginBean> {
        public WeakReference<CodeLoginActivity> activityRef;

        public LoginListener(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<CodeLoginActivity>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            if(loginBean.getUserInfo() != null) UmengAnalyticsReporter.onLogin(loginBean.getUserInfo().getUid());
            if (activityRef == null || activityRef.get() == null) return;
            if(loginBean.getUserInfo() != null) HuaweiAnalyticsReporter.logLogin(loginBean.getUserInfo().getUid());
            CodeLoginActivity activity = activityRef.get();
            activity.mBtLogin.setEnabled(true);
            activity.hideLoading();
            activity.loginBean = loginBean;
            // The face-auth flag is persisted before branching: zero proceeds straight to
            // handleLoginSuccess, any other value opens the verification dialog.
            MmkvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
            if (loginBean.getOneselfSwitch() == 0) {
                activity.handleLoginSuccess();
            } else {
                activity.showFaceAuthDialog();
            }
        }
    }

    /**
     * The dialog is built once and reused, but the token is refreshed on every show from the
     * latest loginBean.
     */
    public void showFaceAuthDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setResultListener(result -> onFaceAuthResult(result));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    /**
     * Only a successful result acts here: it dismisses the dialog, clears the persisted flag and
     * continues the login; a false result does nothing.
     */
    private void onFaceAuthResult(boolean isVerifyOk) {
        if (isVerifyOk) {
            verifyDialog.dismiss();
            MmkvStore.putInt("isUserNeedFaceAuth", 0);
            handleLoginSuccess();
        }
    }

    /**
     * Content draws under a transparent status bar with dark icons, and keyboard adjustment is
     * enabled.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
