/*
 * Drives a password-reset screen: the user types a phone number, which is live-formatted into "xxx
 * xxxx xxxx" groups, asks for an SMS code, then submits phone, new password and code together.
 * Each request goes through ApiService with a loading indicator, and its Disposable is added to
 * compositeDisposable; the success handlers reach the activity only through a WeakReference. A
 * SendCodeTimer on the code button and a "sendTime" deadline in MmkvStore throttle repeat code
 * requests, and App's sessionTimeout sets the timer length and is put back to 60 seconds on
 * destroy. In debuggable builds, five quick invalid-phone taps open a dialog that switches the API
 * base URL.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.login.PushInitializer;

import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util.SendCodeTimer;

import app.subscriber.ApiCallback;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.widget.SimpleTextWatcher;

import io.reactivex.functions.Consumer;

import app.util2.ToastUtil;

import io.reactivex.disposables.Disposable;

import app.api2.ApiService;

public class ForgetPasswordActivity extends BaseActivity implements OnKeyboardListener {


    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.bt_code)
    public TextView btCode;
    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public LoginVerifyDialog verifyDialog;

    public SendCodeTimer verifyTimer;

    public Dialog serverDialog;
    /**
     * Times of the last five qualifying taps, oldest first, read by checkSecretTap; its length
     * sets how many taps open the server dialog.
     */
    public long[] mHits = new long[5];
    /**
     * Vertical toast offset, 110dp converted to pixels once when the activity is constructed.
     */
    public int toast_y = ScreenUtils2.dpToPx(110.0F);
    public String text = "";
    /**
     * Milliseconds added to the current time when a code is sent, so the stored "sendTime"
     * deadline lies one minute ahead.
     */
    public long pwd_send_along = 60000L;

    /**
     * Static accessors that give the nested static callbacks and anonymous classes access to this
     * activity's members.
     */
    public static void setPhoneFormatted(ForgetPasswordActivity activity, String s) {
        activity.formatPhoneNumber(s);
    }

    public static int getToastYOffset(ForgetPasswordActivity activity) {
        return activity.toast_y;
    }

    public static long getSendInterval(ForgetPasswordActivity activity) {
        return activity.pwd_send_along;
    }

    public static SendCodeTimer getVerifyTimer(ForgetPasswordActivity activity) {
        return activity.verifyTimer;
    }

    /**
     * Success handler for the reset request: it shows a success toast at the usual offset and
     * closes the screen.
     */
    public static class ResetPasswordCallback implements Consumer<ResultObject> {
        public WeakReference<ForgetPasswordActivity> activityRef;

        public ResetPasswordCallback(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(ResultObject resultObject) {
            final ForgetPasswordActivity activity = activityRef.get();
            ToastUtil.showToastWithOffset(activity.getApplicationContext(), "重置成功", getToastYOffset(activity));
            activity.finish();
        }
    }

    /**
     * Success handler for the code request; it holds the activity weakly so a pending request does
     * not keep a closed screen in memory.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<ForgetPasswordActivity> activityRef;

        public SendCodeCallback(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(ResultObject resultObject) {
            // A destroyed or collected activity ends the handler here, so no deadline is stored
            // and no timer starts.
            if (activityRef == null || activityRef.get() == null) return;
            ForgetPasswordActivity activity = activityRef.get();
            PushInitializer.initUmeng(App.getInstance());
            // Example: a code sent at time t stores t + 60000, and onViewClicked refuses new
            // requests until then outside debuggable builds.
            MmkvStore.putLong("sendTime", System.currentTimeMillis() + getSendInterval(activity));
            activity.hideLoading();
            // btCode stays disabled from requestVerifyCode; this path does not re-enable it.
            activity.verifyTimer.start();   //开启计时器
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passward);
        ButterKnife.bind(this);
        // A dialog appears only when the launching intent carries a non-empty "msg" extra.
        showMessageDialog(getIntent().getStringExtra("msg"),getIntent().getStringExtra("content"));
        // Touching the content area hides the soft keyboard; the listener returns false so the
        // touch is still handled normally.
        llContent.setOnTouchListener((v, event) -> onTouch(v, event));


        UmengAnalyticsReporter.onEvent(this, "login_view");//友盟事件统计


        UmengAnalyticsReporter.reportSimple("忘记密码页", 1301);

        focusAndShowKeyboard(mPhone);//获取焦点  并显示软键盘


        // The countdown uses App's sessionTimeout with a 1000 ms step.
        verifyTimer = new SendCodeTimer(btCode, App.getInstance().sessionTimeout, 1000);
        // The countdown starts on open only when sessionTimeout differs from 60000; onDestroy sets
        // it back to 60000, so the default value means no countdown starts here.
        if (App.getInstance().sessionTimeout != 1000 * 60) {
            verifyTimer.start();
        }
        setupPhoneWatcher();

        // Resets MaleWalletActivity's static resultCode to -1 each time this screen is created.
        MaleWalletActivity.resultCode = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the default so the next opening does not start the countdown by itself.
        App.getInstance().sessionTimeout = 1000 * 60;
        // Dismissing and cancelling here stops the dialog and timer from outliving the destroyed
        // activity.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }


    @OnClick({R.id.tv_reset, R.id.bt_code, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                submitResetPassword();
                break;
            case R.id.bt_code:
                UmengAnalyticsReporter.reportSimple("忘记密码页面获取验证码", 1304);

                // Debuggable builds skip the one-minute throttle.
                if (!App.getInstance().isDebuggable()) {  //判断是否在调试状态
                    // With no deadline stored, the default 0 is always in the past, so the first
                    // request passes.
                    if (System.currentTimeMillis() < MmkvStore.getLong("sendTime", 0)) {   //判断时间
                        ToastUtil.showToastBottom(this, "验证码发送太频繁，请稍后再试");
                        return;
                    }
                }
                // Removes the separator spaces that formatPhoneNumber inserts, leaving bare digits
                // for validation and the request.
                String phoneNumber = mPhone.getText().toString().replace(" ", "");
                if (!isPhoneValid(phoneNumber)) {
                    // An invalid number also counts as one tap toward the server-switch dialog.
                    checkSecretTap();
                    return;
                }

                requestVerifyCode(phoneNumber);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }



    public final void setupPhoneWatcher() {
        mPhone.setOnTouchListener((view, event) -> onPhoneFieldTouch(view, event));


        mPhone.addTextChangedListener(new SimpleTextWatcher() { // 编辑框监听
            public boolean gotDigit;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//编辑之前的监听
                // after == 1 means the edit puts in exactly one character; deletions leave this
                // false, so spaces the user deletes are not put back. The setText inside
                // formatPhoneNumber replaces the whole text, making after the new length (at least
                // 4 when spaces were added), which stops the watcher from formatting again.
                gotDigit = after == 1;
            }

            @Override
            public void afterTextChanged(Editable s) {//编辑之后的监听
                if (gotDigit && mPhone != null) {
                    String str = s.toString();
                    //格式化显示输入号码，xxx xxxx xxxx形式
                    setPhoneFormatted(ForgetPasswordActivity.this, str);

                    // 13 characters is 11 digits plus the two separator spaces, i.e. a full
                    // number.
                    if (str.length() >= 13) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("phone", str.replace(" ", ""));
                        UmengAnalyticsReporter.reportEvent("忘记密码页输入11位手机号码", 1303, map);
                    }

                }
            }
        });
    }

    //手机号码点击事件
    public static boolean onPhoneFieldTouch(View view, MotionEvent event) {
        // Only the initial press is reported; returning false lets the EditText still take focus
        // and place the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalyticsReporter.reportSimple("忘记密码页输入手机号码", 1302);
        }
        return false;
    }

    public final boolean isPhoneValid(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToastWithOffset(getApplicationContext(), "手机号不能为空", toast_y);
            return false;
        }
        // A "1" followed by exactly ten digits, with matches() requiring the whole string:
        // "13800138000" passes, "1380013800" fails.
        String regex = "1[\\d]{10}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        if (!m.matches()) {
            ToastUtil.showToastWithOffset(getApplicationContext(), "请填写正确的手机号", toast_y);
            return false;
        }
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    //格式化显示输入号码，xxx xxxx xxxx形式
    public final void formatPhoneNumber(String s) {
        // Empty input is left as is.
        if (TextUtils.isEmpty(s)) return;
        StringBuilder builder = new StringBuilder(s.replace(" ", ""));
        // Insert positions count the first added space. Example: "13812345" (8 digits) becomes
        // "138 12345" and then "138 1234 5"; "1381234" (7 digits) gets only "138 1234".
        if (builder.length() >= 8) {
            builder.insert(3, " ");
            builder.insert(8, " ");
        } else if (builder.length() >= 3) {
            builder.insert(3, " ");
        }
        // Text is only replaced when formatting changed it, which keeps the cursor in place for an
        // already formatted value.
        if (!builder.toString().equals(s)) {
            mPhone.setText(builder.toString());
            // If the field holds fewer characters than the builder, setSelection past the end
            // would throw, so the cursor is left where it is.
            if (mPhone.getText().toString().length() >= builder.length()) {
                mPhone.setSelection(builder.length());
            }
        }
    }

    //请求发送短信验证码
    public final void requestVerifyCode(String phoneNumber) {
        // The button stays disabled until the error handler re-enables it.
        btCode.setEnabled(false);//关闭接受事件的能力
        showLoading("");//忙线动画

        Disposable disposable = ApiService.getInstance()
                .sendSmsCode(phoneNumber)
                .subscribe(new SendCodeCallback(this), new ApiCallback("/z3/arvfs/mgsb-arvfs-xrbg") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String error = e.getMessage();
                        btCode.setEnabled(true);
                        hideLoading();//关闭忙线动画
                        // Falls back to a generic failure text when the exception carries no
                        // message.
                        ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(error) ? "发送验证码失败" : error, getToastYOffset(ForgetPasswordActivity.this));
                    }

                });
        // The subscription is kept in compositeDisposable, a field inherited from BaseActivity.
        compositeDisposable.add(disposable);
    }

    //校验输入后提交重置
    public final void submitResetPassword() {
        String phoneNumber = mPhone.getText().toString().replace(" ", "");
        String newPassword = edtPwd.getText().toString();
        String verifyCode = edtCode.getText().toString();

        // Checking empty first gives its own toast and keeps empty input from counting toward the
        // server-switch taps.
        if (phoneNumber.isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            tvReset.setEnabled(true);
            return;
        }
        if (!isPhoneValid(phoneNumber)) { //效验手机格式
            checkSecretTap();
            return;
        }
        if (newPassword.isEmpty()) {
            ToastUtil.showToast("请输入密码");
            tvReset.setEnabled(true);
            return;
        }
        // Only lengths are checked: at least 6 characters of password and at least 4 of code.
        if (newPassword.length() < 6) {
            ToastUtil.showToast("请输入不小于6位的密码");
            tvReset.setEnabled(true);
            return;
        }
        if (verifyCode.isEmpty()) {
            ToastUtil.showToast("请输入短信验证码");
            tvReset.setEnabled(true);
            return;
        }
        if (verifyCode.length() < 4) {
            ToastUtil.showToast("请输入正确的短信验证码");
            tvReset.setEnabled(true);
            return;
        }

        requestPasswordReset(phoneNumber, newPassword, verifyCode);   //提交验证码
    }

    //提交验证码、重置密码
    public final void requestPasswordReset(String phoneNumber, String newPassword, String verificationCode) {
        // Unlike the code request, no button is disabled here, so the reset can be tapped again
        // while this request runs.
        showLoading("");

        Disposable disposable = ApiService.getInstance()
                .resetPassword(phoneNumber, newPassword, verificationCode)
                .subscribe(new ResetPasswordCallback(this), new ApiCallback("/z3/jmgn/ngcnfgzg-kpmmtrnb") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        String error = e.getMessage();
                        ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(error) ? "修改失败" : error, getToastYOffset(ForgetPasswordActivity.this));
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * With an empty title nothing is shown; a non-empty content adds a body and relabels the
     * confirm button "重新登录".
     */
    public final void showMessageDialog(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(this);
            dialog.showTitle(title);
            if (!TextUtils.isEmpty(content)) {
                dialog.showContent(content);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }


    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    public void onKeyboardHidden() {
    }


    /**
     * Called after each base URL change so ApiService reports startup against the new server.
     */
    public void clearSession() {
        ApiService.getInstance().reportStartup();
    }


    /**
     * The dialog is built once and reused; the isShowing check keeps repeated triggers from
     * showing it twice.
     */
    public final void showServerDialog() {
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View root = View.inflate(this, R.layout.dialog_user_center_server, null);
            root.findViewById(R.id.server1).setOnClickListener(v -> onServer1Clicked(v));
            root.findViewById(R.id.server2).setOnClickListener(v -> onServer2Clicked(v));
            root.findViewById(R.id.server3).setOnClickListener(v -> onServer3Clicked(v));
            root.findViewById(R.id.server4).setOnClickListener(v -> onServer4Clicked(v));
            root.findViewById(R.id.server5).setOnClickListener(v -> onServer5Clicked(v));
            root.findViewById(R.id.server6).setOnClickListener(v -> onServer6Clicked(v));
            root.findViewById(R.id.server7).setOnClickListener(v -> onServer7Clicked(v));
            root.findViewById(R.id.server8).setOnClickListener(v -> onServer8Clicked(v));
            root.findViewById(R.id.server9).setOnClickListener(v -> onServer9Clicked(v));
            root.findViewById(R.id.confirm).setOnClickListener(v -> onServerConfirmClicked(root, v));

            // Outside taps do not close it, so the user must pick a server or confirm an entry.
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(root);

            Window window = serverDialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }

        if (serverDialog.isShowing()) {
            return;
        }

        serverDialog.show();
    }

    private void onServerConfirmClicked(View root, View v) {
        // The confirm button takes a free-text server from the input field instead of a preset
        // label.
        final String value = ((EditText) root.findViewById(R.id.input)).getText().toString();
        switchServer(value);
    }

    private boolean onTouch(View v, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * The field must be focusable and take focus before showSoftInput can open the keyboard for
     * it.
     */
    public final void focusAndShowKeyboard(EditText edt) {
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        InputMethodManager manager = (InputMethodManager) edt.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (null != manager) {
            edt.requestFocus();
            manager.showSoftInput(edt, 0);
        }
    }

    //调试模式下1.5秒内连续触发5次时弹出切换服务器对话框
    public final void checkSecretTap() {
        if (!App.getInstance().isDebuggable()) {
            return;
        }
        // Shifts the times left and appends now. Example: taps at 0, 300, 600, 900 and 1200 ms
        // leave mHits[0] = 0, which is at least 1200 − 1500, so the dialog opens.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 1500)) {
            // Clearing the times means five fresh taps are needed to open it again.
            Arrays.fill(mHits, 0);
            showServerDialog();
        }
    }

    /**
     * Each preset server button passes its own label text as the new base URL.
     */
    private void onServer2Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer8Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer7Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer3Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer9Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer5Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer1Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer6Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    private void onServer4Clicked(View v) {
        String text = ((TextView) v).getText().toString();
        switchServer(text);
    }

    /**
     * Sets the base URL, reports startup, confirms with a toast and closes the dialog; each caller
     * is a button inside serverDialog, so it is already built.
     */
    public final void switchServer(String server) {
        ApiService.getInstance().setBaseUrl(server);
        clearSession();
        ToastUtil.showToastWithOffset(App.getInstance(), "切换为" + server, toast_y);
        serverDialog.dismiss();
    }
}
