/*
 * Runs a sign-in screen that takes a phone number and a password. onCreate binds the views, fills
 * in a phone number passed with the intent, and shows an optional message dialog. While the user
 * types, a text watcher regroups the phone digits with spaces and moves focus to the password
 * field once the number is complete. The login button checks both fields and requires the protocol
 * to be accepted, then sends the request; LoginResultConsumer stores the reply in loginBean and
 * then either navigates at once or first shows LoginVerifyDialog. In debuggable builds, five login
 * taps with an invalid phone inside 1.5 seconds open a dialog that changes the API base URL.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;
import analytics.HuaweiAnalyticsReporter;

import app.api2.ApiService;
import app.im.NimHelper;
import app.login.PushInitializer;
import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.widget.ProgressCallback;
import app.widget.SimpleTextWatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.LoginBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.ProtocolLayout;
import com.belnobex.tymy.widget.UserAgreementDialog2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Pattern;

import io.reactivex.functions.Consumer;

/**
 * 密码登录
 */

public class PasswordLoginActivity
        extends BaseActivity {
    /**
     * 手机号
     */
    @BindView(R.id.phone)
    public EditText mPhone;
    /**
     * 密码
     */
    @BindView(R.id.password)
    public EditText mPassword;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.tv_verify_login)
    public TextView tvVerifyLogin;
    /**
     * 用户协议
     */
    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;

    /**
     * Replaced in onCreate by the "user_phone" extra, which can be null when absent;
     * TextUtils.isEmpty treats null and "" alike, so either leaves the field blank.
     */
    public String userPhone = "";
    /**
     * 眼睛
     */
    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;
    public String loginMethod;
    /**
     * Pixel value of 110 dp, used as the toast offset when the server switch is confirmed.
     */
    public int toastOffset = ScreenUtils2.dpToPx(110.0F);

    /**
     * Flipped by the eye icon; true means the password is drawn as plain text.
     */
    public boolean passwordVisible;
    /**
     * Created on first use in showUserAgreement and reused after that, so its callback is attached
     * only once; onDestroy dismisses it.
     */
    public UserAgreementDialog2 userAgreementDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passward_login1);
        // Must run before setupPhoneWatcher and the field writes below, because the view fields
        // stay null until binding fills them.
        ButterKnife.bind(this);

        // 设置手机号输入监听器
        setupPhoneWatcher();

        // 获取初始手机号（如果有）
        if (getIntent() != null) {
            PasswordLoginActivity self = this;
            self.userPhone = getIntent().getStringExtra("user_phone");
        }
        // 设置默认值
        if (!TextUtils.isEmpty(userPhone)) {
            mPhone.setText(userPhone);
            // Gives the prefilled phone field focus and the soft keyboard.
            focusAndShowKeyboard(mPhone);
        }
        if (!TextUtils.isEmpty("")) {
            mPhone.setText("");
            focusAndShowKeyboard(mPhone);
        }
        // 显示消息对话框
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
    }

    public final void setupPhoneWatcher() {
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // Set before every edit: it is true only when exactly one character is inserted.
            // Deletions (after == 0) and the whole-text setText in formatPhoneNumber (after is at
            // least 4) leave it false. That stops the watcher from reformatting its own output,
            // and from putting back a space the user just deleted.
            public boolean isTyping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isTyping = (after == 1);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mPhone is cleared when the bindings are removed, so a late callback returns here
                // and does nothing.
                if (!isTyping || mPhone == null) {
                    return;
                }

                PasswordLoginActivity self = PasswordLoginActivity.this;
                String phoneNumber = editable.toString();
                formatPhoneFromWatcher(self, phoneNumber);
                // 13 characters are 11 digits plus the two grouping spaces. For example, "138 0013
                // 800" plus a typed "0" gives 13 characters, so focus jumps to the password.
                if (phoneNumber.length() >= 13) {
                    PasswordLoginActivity activity = PasswordLoginActivity.this;
                    focusInput(activity, activity.mPassword);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_eyes, R.id.login, R.id.tv_code, R.id.tv_verify_login})
    public void onClick(View view) {
        PasswordLoginActivity self = this;
        switch (view.getId()) {
            case R.id.iv_back:
            // The verify-login link behaves like back: it only closes this screen.
            case R.id.tv_verify_login:
                self.finish();
                break;
            case R.id.iv_eyes:
                // XOR with true flips the flag.
                self.passwordVisible = self.passwordVisible ^ true;
                if (self.passwordVisible) {
                    self.mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    self.mIvEyes.setImageResource(R.mipmap.open_eyes);
                } else {
                    self.mIvEyes.setImageResource(R.mipmap.close_eyes);
                    self.mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Puts the caret back at the end after the transformation method is swapped.
                self.mPassword.setSelection(self.mPassword.getText().length());
                break;
            case R.id.login:
                // 登录按钮点击统计
                UmengAnalyticsReporter.reportWithType("登录页按钮", 104, 0);
                // Removes the display spaces so the phone regex sees bare digits.
                String phone = self.mPhone.getText().toString().replace(" ", "");
                String password = self.mPassword.getText().toString();

                // 验证手机号
                if (!self.isValidPhone(phone)) {
                    // An invalid phone also counts toward the hidden five-tap gesture.
                    self.checkHiddenTap();
                    return;
                }

                // 验证密码
                if (!self.isValidPhone(phone) || !self.isValidPassword(password)) {
                    return;
                }

                // 检查用户协议是否同意
                if (!self.mLoginProtocol.isRead()) {
                    // If the user accepts in the agreement dialog, its callback marks the protocol
                    // as read and starts the login with the current field values, so no second tap
                    // is needed.
                    self.showUserAgreement();
                    return;
                }

                // 执行登录操作
                self.performLogin(phone, password);
                break;
            case R.id.tv_code:
                // 跳转到忘记密码页面
                self.startActivity(new Intent(self, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * 检查是否触发隐藏功能
     * 连续点击5次在1.5秒内触发
     */
    public final void checkHiddenTap() {
        // The gesture is counted only when the app is debuggable.
        if (App.getInstance().isDebuggable()) {
            // Shifts the five timestamps left and appends the newest, so index 0 always holds the
            // fifth-most-recent tap.
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
            clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
            // Example: taps at 0, 300, 600, 900 and 1200 ms give slot 0 = 0, which is at least
            // 1200 - 1500, so the dialog opens. The zero-filled slots never qualify on a device
            // that has been up longer than 1.5 s.
            if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 1500) {
                // Clears the history so that triggering again needs five fresh taps.
                Arrays.fill(clickTimestamps, 0);
                showServerDialog();
            }
        }
    }

    /**
     * 验证密码
     */
    public final boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastBottom(getApplicationContext(), "密码不能为空");
            return false;
        }

        // The range is inclusive: 5 or 17 characters are rejected before any request is sent.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToastBottom(getApplicationContext(), "密码错误");
            return false;
        }

        return true;
    }

    /**
     * 验证手机号
     */
    public final boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastBottom(getApplicationContext(), "手机号不能为空");
            return false;
        }

        // matches() must cover the whole string: "1" followed by exactly 10 digits. "13800138000"
        // passes, while the spaced "138 0013 8000" would fail.
        if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastUtil.showToastBottom(getApplicationContext(), "请填写正确的手机号");
            return false;
        }

        return true;
    }

    /**
     * 执行登录操作
     */
    public final void performLogin(String phone, String password) {
        PasswordLoginActivity passwordLoginActivity = PasswordLoginActivity.this;
        PasswordLoginActivity self = passwordLoginActivity;
        // The loading indicator is closed by LoginResultConsumer on success or by
        // loginSubscriber.onFailure on error.
        self.showLoading("登录中");
        self.loginMethod = "手机号登录";
        // Success goes to a consumer that holds the activity only weakly, and errors go to
        // loginSubscriber. Field initializers run before onCreate, so loginSubscriber is already
        // set here. The Disposable is added to the inherited disposables container.
        Disposable subscribe = ApiService.getInstance().loginByPassword(phone, password).subscribe(new PasswordLoginActivity.LoginResultConsumer(self), this.loginSubscriber);
        disposables.add(subscribe);
    }

    /**
     * Reads the loginBean field, so setLoginBean must run first; it is called both from the login
     * callback and after a successful verification.
     */
    public final void proceedAfterLogin() {
        navigateAfterLogin(loginBean);
    }

    /**
     * 根据用户资料状态跳转
     */
    public final void navigateAfterLogin(LoginBean bean) {
        UserInfo userInfo = bean.getUserInfo();
        // The checks run in order: an incomplete profile wins over a missing invitation code, and
        // only a user who passes both reaches MainActivity. Every branch then finishes this
        // screen.
        if (userInfo.getIsComplete() == 0) {
            startActivity(new Intent(this, PerfectInfoActivity1.class));
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.start(this);
            ToastUtil.showToastBottom(this, "上次注册未完成，请继续");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    /**
     * 登录结果处理类（弱引用持有页面）
     */
    public static class LoginResultConsumer implements Consumer<LoginBean> {
        /**
         * A pending request therefore does not keep a destroyed screen in memory. If the activity
         * is gone, the UI steps are skipped, but the NimHelper update and the first analytics
         * report above still run.
         */
        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginResultConsumer(PasswordLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            UserInfo userInfo = loginBean.getUserInfo();
            NimHelper.onUserInfoUpdated(userInfo);
            UmengAnalyticsReporter.onLogin(userInfo.getUid());

            if (activityRef != null && activityRef.get() != null) {
                HuaweiAnalyticsReporter.logLogin(loginBean.getUserInfo().getUid());
                PasswordLoginActivity activity = activityRef.get();
                // 初始化推送
                PushInitializer.initUmeng(activity);

                // Must come before proceedFromCallback and showLoginVerifyDialog, because both
                // read loginBean.
                PasswordLoginActivity.setLoginBean(activity, loginBean);
                activity.dismissLoading();
                // The switch value is saved under "isUserNeedFaceAuth": 0 goes straight to
                // navigation, any other value requires the verify dialog, and onFaceAuthResult
                // later writes 0 back.
                MmkvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
                if (loginBean.getOneselfSwitch() == 0) {
                    proceedFromCallback(activity);
                } else {
                    activity.showLoginVerifyDialog();
                }
            }
        }
    }

    public static void focusInput(PasswordLoginActivity activity, EditText editText) {
        activity.focusAndShowKeyboard(editText);
    }

    /**
     * 登录订阅者
     */
    @SuppressWarnings("FieldCanBeLocal")
    public ApiCallback loginSubscriber = new ApiCallback("/z3/arvfs/urhfag") {
        // Closes the loading indicator and shows the exception message, or "登录失败" when the message
        // is null or empty; it uses the application context.
        @Override
        public void onFailure(ForestException ex) {
            PasswordLoginActivity.this.dismissLoading();
            String errorMessage = ex.getMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "登录失败";
            }
            ToastUtil.showToastBottom(App.getInstance(), errorMessage);
        }
    };

    /**
     * 格式化手机号显示（带空格）
     */
    public final void formatPhoneNumber(String phoneNumber) {
        // Null or empty input leaves the field unchanged.
        if (TextUtils.isEmpty(phoneNumber)) return;

        // 移除已有的空格
        StringBuilder stripped = new StringBuilder(phoneNumber.replace(" ", ""));

        // 添加新的分隔空格
        if (stripped.length() >= 8) {
            // Example: "13800138000" becomes "138 00138000" and then "138 0013 8000". A length of
            // 8 or more is needed so that index 8 exists after the first insert. With 7 digits
            // only the first space is added ("138 0013"), and with exactly 3 digits the result
            // ends in a space ("138 ").
            stripped.insert(3, " ").insert(8, " ");
        } else if (stripped.length() >= 3) {
            stripped.insert(3, " ");
        }

        // 只有当内容确实发生变化时才更新
        if (!stripped.toString().equals(phoneNumber)) {
            mPhone.setText(stripped.toString());
            // Keeps the selection index within the current text before moving the caret to the
            // end.
            if (mPhone.getText().toString().length() >= stripped.length()) {
                mPhone.setSelection(stripped.length());
            }
        }
    }

    public final void showUserAgreement() {
        if (userAgreementDialog == null) {
            userAgreementDialog = new UserAgreementDialog2(PasswordLoginActivity.this);
            userAgreementDialog.setCallback(new ProgressCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int progress) {
                    // Marking the protocol as read makes later login taps pass the isRead check
                    // without showing the dialog again.
                    mLoginProtocol.setRead(true);
                    String phoneNumber = mPhone.getText().toString().replace(" ", "");
                    String password = mPassword.getText().toString();
                    startLogin(PasswordLoginActivity.this,phoneNumber,password);
                }
            });
        }
        userAgreementDialog.show();
    }

    public static void startLogin(PasswordLoginActivity activity, String phone, String password) {
        activity.performLogin(phone, password);
    }

    public Dialog serverDialog;
    /**
     * The five most recent hidden-tap times from SystemClock.uptimeMillis, oldest first; all slots
     * start at 0.
     */
    public long[] clickTimestamps = new long[5];

    public final void showMessageDialog(String title, String content) {
        // No dialog appears without a title. Content is optional, and the confirm text changes to
        // "重新登录" only when content is given.
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(PasswordLoginActivity.this);
            dialog.showTitle(title);
            if (!TextUtils.isEmpty(content)) {
                dialog.showContent(content);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }

    }

    public final void showServerDialog() {
        // The dialog and its listeners are built once; later calls only show it again if it is
        // hidden.
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View serverView = View.inflate(this, R.layout.dialog_user_center_server, null);
            // Each of the nine preset rows passes its own visible text to switchServer as the base
            // URL.
            serverView.findViewById(R.id.server1).setOnClickListener(v -> onServer1Click(v));
            serverView.findViewById(R.id.server2).setOnClickListener(v -> onServer2Click(v));
            serverView.findViewById(R.id.server3).setOnClickListener(v -> onServer3Click(v));
            serverView.findViewById(R.id.server4).setOnClickListener(v -> onServer4Click(v));
            serverView.findViewById(R.id.server5).setOnClickListener(v -> onServer5Click(v));
            serverView.findViewById(R.id.server6).setOnClickListener(v -> onServer6Click(v));
            serverView.findViewById(R.id.server7).setOnClickListener(v -> onServer7Click(v));
            serverView.findViewById(R.id.server8).setOnClickListener(v -> onServer8Click(v));
            serverView.findViewById(R.id.server9).setOnClickListener(v -> onServer9Click(v));
            // The confirm button reads the free-text input when it is clicked, not when the dialog
            // is built.
            serverView.findViewById(R.id.confirm).setOnClickListener(v -> onServerConfirmClick(serverView, v));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(serverView);
            Window window = serverDialog.getWindow();
            if (window != null) {
                // Makes the dialog a full-width sheet anchored to the bottom of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (!serverDialog.isShowing()) {
            serverDialog.show();
        }
    }

    public final void switchServer(String server) {
        // The base URL is set first, and then the service is fetched again through resetApiBase.
        // The toast repeats the chosen value, and the dialog closes.
        ApiService.getInstance().setBaseUrl(server);
        resetApiBase();
        ToastUtil.showToastWithOffset(App.getInstance(), "切换为" + server, toastOffset);
        serverDialog.dismiss();
    }

    private void onServer1Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer2Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer3Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer4Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer5Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer6Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer7Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer8Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServer9Click(View v) {
        String server = ((TextView) v).getText().toString();
        switchServer(server);
    }

    private void onServerConfirmClick(View serverView, View v) {
        EditText input = serverView.findViewById(R.id.input);
        String server = input.getText().toString();
        switchServer(server);
    }

    public void resetApiBase() {
        // The returned service is discarded; the call is made only for its effect inside
        // ApiService.
        ApiService.getInstance().getApiService();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false) // 默认为false
                .keyboardEnable(true) // 解决软键盘与底部输入框冲突问题
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) // 单独指定软键盘模式
                .transparentStatusBar() // 透明状态栏
                .statusBarDarkFont(true) // 状态栏字体深色
                .navigationBarEnable(false) // 是否修改导航栏颜色，默认为true。
                .init(); // 初始化，默认透明状态栏和黑色导航栏

    }

    /**
     * Null until the login callback stores a reply, so proceedAfterLogin and showLoginVerifyDialog
     * both need a completed login.
     */
    public LoginBean loginBean;

    /**
     * Static setter used by the static consumer class; it returns the stored value.
     */
    public static LoginBean setLoginBean(PasswordLoginActivity activity, LoginBean loginBean) {
        activity.loginBean = loginBean;
        return loginBean;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still showing so it does not outlive the destroyed activity's
        // window.
        super.onDestroy();
        LoginVerifyDialog dialog = loginVerifyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (serverDialog != null) {
            serverDialog.dismiss();
        }
        if (userAgreementDialog != null) {
            userAgreementDialog.dismiss();
        }
    }

    public LoginVerifyDialog loginVerifyDialog;

    public void showLoginVerifyDialog() {
        if (loginVerifyDialog == null) {
            // The dialog receives this screen's disposables, so its requests are held in the same
            // container; it is created once and reused.
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setResultListener(isVerify -> {
                onFaceAuthResult(isVerify);
            });

        }
        // The token is set again on every show, because a later login can replace loginBean.
        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }

    private void onFaceAuthResult(boolean isVerify) {
        // A false result changes nothing: the dialog stays open and no navigation happens.
        if (isVerify) {
            loginVerifyDialog.dismiss();
            // Clears the saved verification flag once verification succeeds.
            MmkvStore.putInt("isUserNeedFaceAuth", 0);
            proceedAfterLogin();
        }
    }

    /**
     * 获取焦点并显示键盘
     */
    public final void focusAndShowKeyboard(EditText editText) {
        // The field is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            // Flag 0 asks for the keyboard with no extra show options.
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Static bridge that lets the anonymous watcher reach the formatter.
     */
    public static void formatPhoneFromWatcher(PasswordLoginActivity activity, String phoneNumber) {
        activity.formatPhoneNumber(phoneNumber);
    }

    /**
     * Static bridge used by the login consumer to start navigation.
     */
    public static void proceedFromCallback(PasswordLoginActivity activity) {
        activity.proceedAfterLogin();
    }

}
