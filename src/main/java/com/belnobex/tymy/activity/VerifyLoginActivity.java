/*
 * Runs a login screen that uses a phone number and an SMS code. The user enters a number, requests
 * a code, then submits both with the agreement checkbox ticked. onClick checks the input and calls
 * requestVerifyCode or loginWithPhone. Each request subscribes with a static callback that reaches
 * the activity through a WeakReference, plus an ApiCallback for failures. A successful login
 * stores the LoginBean, then either navigates on or first shows a verification dialog, depending
 * on getOneselfSwitch. The phone field regroups its digits as the user types, and a looping
 * background video plays behind the form.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.im.NimHelper;

import app.login.PushInitializer;

import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.belnobex.tymy.widget.UserAgreementDialog2;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import app.widget.ProgressCallback;
import app.widget.SimpleTextWatcher;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.rx.RxSchedulers;

import app.api2.ApiService;
import app.api2.RetrofitClient;

public class VerifyLoginActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.top_view)
    public RelativeLayout topView;

    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.verification_code)
    public EditText verificationCode;

    @BindView(R.id.fetch_code)
    public TextView mFetchCode;

    @BindView(R.id.tv_selector)
    public TextView tvSelector;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.login)
    public TextView login;
    @BindView(R.id.tv_passward_login)
    public TextView tvPasswardLogin;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.video_view)
    public VideoView videoView;


    /**
     * Failure handler for the login request. It closes the loading indicator opened by
     * loginWithPhone and shows the server message, or a generic failure text when the message is
     * empty.
     */
    public ApiCallback loginErrorCallback = new ApiCallback("/z3/arvfs/urhfag") {
        @Override
        public void onFailure(ForestException e) {
            hideLoading();
            String msg = e.getMessage();
            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg)? "登录失败" : msg);
        }
    };


    /**
     * Offset in pixels (110 dp converted) for the toasts shown near the form rather than at the
     * bottom.
     */
    public int toastMarginTop = ScreenUtils2.dpToPx(110.0F);
    /**
     * Set by LoginSuccessCallback and read by goToMainPage and showLoginVerifyDialog, so those two
     * must only run after a successful login.
     */
    public LoginBean loginBean;
    public UserAgreementDialog2 agreementDialog;
    /**
     * Created lazily by showLoginVerifyDialog and reused on later logins; onDestroy dismisses it.
     */
    public LoginVerifyDialog verifyDialog;
    public String loginType;

    /**
     * Updates the fetch-code button once per countdown tick. The activity is held weakly so a
     * closed screen can be collected while the timer still runs; ticks that arrive after that are
     * ignored.
     */
    public static class CountdownCallback implements Consumer<Integer> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public CountdownCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer value) {
            VerifyLoginActivity activity = activityRef.get();
            if (activity != null) {
                // Zero is the last tick, so the button is re-enabled and gets its original label
                // back. Any other value is shown as seconds, so 42 becomes "42s".
                if (value == 0) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("获取验证码");
                } else {
                    activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", value));
                }
            }
        }
    }

    // Turns the tick index (0..59) into the seconds left (59..0)
    public static Integer countdownValue(Long value) throws Exception {
        return (int) (60 - value - 1);
    }

    public final void startCountdown() {
        // interval emits 0, 1, 2... once a second off the main thread, and take(60) stops after 60
        // ticks. countdownValue maps them to 59 down to 0, so "59s" appears one second after the
        // code was sent. observeOn moves the button updates back to the main thread.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> countdownValue(aLong))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CountdownCallback(this), new ApiCallback(this, "") {
                    @Override
                    public void onFailure(ForestException e) {
                        // If the timer itself fails, the button is re-enabled so the user can
                        // still request a new code.
                        mFetchCode.setEnabled(true);
                    }
                });

        compositeDisposable.add(disposable);
    }


    /**
     * Handles a successful login response. The user-info update and the login report run even if
     * the activity is gone; the UI part only runs while the weak reference still holds the
     * activity.
     */
    public static class LoginSuccessCallback implements Consumer<LoginBean> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public LoginSuccessCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {

            UserInfo userInfo = loginBean.getUserInfo();
            NimHelper.onUserInfoUpdated(userInfo);
            UmengAnalyticsReporter.onLogin(userInfo.getUid());
            if (activityRef != null && activityRef.get() != null) {
                VerifyLoginActivity activity = activityRef.get();
                PushInitializer.initUmeng(activity);
                activity.loginBean = loginBean;
                activity.hideLoading();

                // The flag is stored before branching, and handleFaceAuthResult resets it to 0
                // once verification passes.
                MmkvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());

                // A switch value of 0 lets the user through at once; any other value requires the
                // verification dialog before navigation.
                if (loginBean.getOneselfSwitch() == 0) {
                    activity.goToMainPage();
                } else {
                    activity.showLoginVerifyDialog();
                }
            }

        }
    }


    /**
     * Opens the loading indicator that either LoginSuccessCallback or loginErrorCallback closes.
     * Callers must validate the phone, code and agreement first, as onClick does.
     */
    public final void loginWithPhone(String phone, String code) {
        showLoading("登录中");
        loginType = "手机号登录";

        Disposable disposable = ApiService.getInstance()
                .loginByCode(phone, code)
                .subscribe(new LoginSuccessCallback(this), loginErrorCallback);

        compositeDisposable.add(disposable);
    }

    /**
     * Runs once the SMS request succeeds. It starts the 60-second countdown that keeps the
     * fetch-code button disabled, closes the loading indicator and confirms with an offset toast.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public SendCodeCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().startCountdown();
                activityRef.get().hideLoading();
                ToastUtil.showToastWithOffset(App.getInstance(), "发送成功", activityRef.get().toastMarginTop);
            }
        }
    }

    public final void requestVerifyCode(String phone) {
        // Disabled before the request so repeated taps cannot send several codes. The failure
        // handler below re-enables it, or the countdown does when it reaches 0.
        mFetchCode.setEnabled(false);
        showLoading("");
        Disposable disposable = ApiService.getInstance()
                .sendSmsCode(phone)
                .subscribe(new SendCodeCallback(this), new ApiCallback("/z3/arvfs/mgsb-arvfs-xrbg") {
                    @Override
                    public void onFailure(ForestException e) {

                        e.printStackTrace();

                        String msg = e.getMessage();
                        mFetchCode.setEnabled(true);
                        hideLoading();
                        ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(msg)? "发送验证码失败" : msg, toastMarginTop);
                    }
                });

        compositeDisposable.add(disposable);

    }

    @OnClick({R.id.fetch_code, R.id.xieyi_tv, R.id.tv_selector, R.id.tv_register,R.id.login,R.id.tv_code,R.id.tv_passward_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selector:
                // Tapping the text next to the checkbox toggles it too; the listener set in
                // onCreate then stores the new state.
                cbSelector.setChecked(!cbSelector.isChecked());

                break;

            case R.id.tv_register:

                startActivity(new Intent(this, RegisterActivity.class));

                break;
            case R.id.xieyi_tv:
                UmengAnalyticsReporter.reportSimple("用户协议查看",1322);
                Intent intent = new Intent(this, UserAgreementActivity.class);

                // The agreement page address comes from a stored value. When nothing is stored, it
                // falls back to a fixed page under RetrofitClient.baseUrl.
                String url = MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/tymy/user.html");

                intent.putExtra("protocol", url);
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
            case R.id.fetch_code:
                UmengAnalyticsReporter.reportSimple("登录页面获取验证码",1304);
                // Spaces added by formatPhoneInput are removed, so "138 1234 5678" is checked and
                // sent as "13812345678".
                String phone = mPhone.getText().toString().replace(" ","");

                if (!checkPhoneNumber(phone)) {
                    return;
                }
                requestVerifyCode(phone);

                // Focus moves to the code field after a delay, so the user can type the code
                // straight after requesting it.
                focusInputDelayed(this, verificationCode);

                break;

            case R.id.tv_passward_login:

                Intent intent2 = new Intent(this, PasswordLoginActivity.class);

                // The number is passed as typed, spaces included; an empty field becomes an empty
                // extra.
                String user_phone = mPhone.getText().toString();


                intent2.putExtra("user_phone", (TextUtils.isEmpty(user_phone)? "" : user_phone));
                startActivity(intent2);


                break;
            case R.id.tv_code:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login:
                UmengAnalyticsReporter.reportSimple("验证码登录-立即登录",1306);
                UmengAnalyticsReporter.onEvent(this, "code_login");

                phone = mPhone.getText().toString().replace(" ","");

                String passward = verificationCode.getText().toString();

                // Checks run in the order phone, code, agreement. The first one that fails stops
                // the login and shows its own message.
                if (!checkPhoneNumber(phone)) {

                    return;
                }
                if (!checkVerifyCode(passward)) {

                    return;
                }

                // Without consent the agreement dialog opens instead. Accepting there ticks the
                // checkbox but does not log in, so the user must tap login again.
                if (!cbSelector.isChecked()) {
                    showUserAgreement();
                    return;
                }
                hideKeyboard(verificationCode);
                loginWithPhone(phone, passward);

                break;
        }
    }

    /**
     * Only an empty code is rejected here; its length and characters are left to the server.
     */
    public final boolean checkVerifyCode(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToastWithOffset(getApplicationContext(), "验证码不能为空", toastMarginTop);
            return false;
        }
        return true;
    }

    /**
     * Unlike focusAndShowKeyboard, this posts the focus request and the keyboard to run 500 ms
     * later on the field's message queue.
     */
    public final void focusInputDelayed(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.postDelayed(() -> showKeyboard(editText), 500);
    }

    /**
     * Shows the keyboard at once; focus is only requested when the input method service is
     * available.
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (im != null) {
            editText.requestFocus();
            im.showSoftInput(editText, 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (im != null) {
            editText.requestFocus();
            im.showSoftInput(editText, 0);
        }
    }

    /**
     * matches() tests the whole string, so the number must be exactly 11 digits starting with 1.
     * "13812345678" passes, while "1381234567" (10 digits) and "23812345678" fail with an
     * invalid-number toast. Callers strip spaces first.
     */
    public final boolean checkPhoneNumber(String phone) {

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastBottom(getApplicationContext(), "手机号不能为空");
            return false;
        }
        Pattern pattern = Pattern.compile("1[\\d]{10}");
        boolean isValid = pattern.matcher(phone).matches();

        if (!isValid) {
            ToastUtil.showToastBottom(getApplicationContext(), "请填写正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Reports the touch-down for analytics. Returning false leaves the event unconsumed, so the
     * field still gets focus and cursor handling.
     */
    public static boolean onPhoneTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalyticsReporter.reportSimple("登录页-输入手机号码", 1302);
        }
        return false;
    }

    public static boolean onCodeTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalyticsReporter.reportSimple("验证码框输入6位验证码", 1305);
        }
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_verify_login);
        // Binding must come after setContentView, because the @BindView fields and the @OnClick
        // handler are looked up in that layout.
        ButterKnife.bind(this);


        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();

        UmengAnalyticsReporter.onEvent(this, "login_view");
        UmengAnalyticsReporter.reportSimple("登录页-验证码登录", 1301);
        setupInputListeners();

        App.getInstance().initOpenInstall();

        // The previous screen can pass a "msg" title and an optional "content" in the intent;
        // showMessageDialog shows nothing when the title is absent.
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.m_dlss));
        // Restart the background video whenever it finishes
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts playback and turns on looping, so later plays repeat without going
                // through this callback again.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        // The stored agreement state is applied before the listener is attached, so restoring it
        // does not write the value back.
        cbSelector.setChecked((boolean)MmkvStore.getPreference(this, "isSelectorAgreement", false));
        cbSelector.setOnCheckedChangeListener((compoundButton, b) -> onAgreementChecked(compoundButton, b));
    }

    private void onAgreementChecked(CompoundButton compoundButton, boolean b) {
        MmkvStore.putPreference(this, "isSelectorAgreement", b);
    }

    public final void setupInputListeners() {
        mPhone.setOnTouchListener((view, event) -> onPhoneTouch(view, event));
        verificationCode.setOnTouchListener((view, event) -> onCodeTouch(view, event));
        mPhone.addTextChangedListener(new SimpleTextWatcher() {

            // True when the latest edit inserted exactly one character, as in normal typing.
            public boolean singleCharInput;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                singleCharInput = after == 1;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Other edits are skipped: deletions, pastes and the setText made by
                // formatPhoneInput. A setText replaces the whole text, so its after count is the
                // new length; that stops the reformatting from re-entering this watcher.
                if (!singleCharInput) {
                    return;
                }

                if (mPhone == null) {
                    return;
                }

                String phone = editable.toString();
                formatPhoneInput(phone);

                // 11 digits plus two separating spaces
                if (phone.length() >= 13) {
                    // Once the typed text reaches full length, focus moves to the code field and
                    // the number, without spaces, is reported as an analytics event.
                    focusAndShowKeyboard(verificationCode);

                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("phone", phone.replace(" ",""));
                    UmengAnalyticsReporter.reportEvent("登录页输入11位手机号码", 1303, params);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An open verification dialog is dismissed here so it does not outlive the activity
        // window.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    /**
     * Needs loginBean from a successful login. The token is set on every call because the same
     * dialog instance is reused.
     */
    public void showLoginVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, compositeDisposable);
            verifyDialog.setResultListener(result -> handleFaceAuthResult(result));
        }

        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }


    /**
     * Only a passed check closes the dialog, clears the stored face-check flag and moves on; a
     * false result leaves the dialog open.
     */
    private void handleFaceAuthResult(boolean result) {
        if (result) {
            verifyDialog.dismiss();
            MmkvStore.putInt("isUserNeedFaceAuth", 0);
            goToMainPage();
        }
    }

    /**
     * Reached either right after login or after verification passes. It records the success, then
     * routes according to the user's profile state.
     */
    public final void goToMainPage() {
        UmengAnalyticsReporter.onEvent(this, "code_login_success");
        UmengAnalyticsReporter.reportSimple("验证码登录-登录成功",1307);

        navigateAfterLogin(loginBean);

    }


    public final void showMessageDialog(String title, String content) {
        // Without a title no dialog is shown. When content is present, it is shown too and the
        // confirm button gets a re-login label.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(title);
        if (!TextUtils.isEmpty(content)) {
            dialog.showContent(content);
            dialog.setConfirmText("重新登录");
        }
        dialog.show();
    }

    public final void showUserAgreement() {
        // Built once and reused. Accepting the agreement ticks the checkbox, which also stores the
        // consent; cancelling leaves it as it was.
        if (agreementDialog == null) {
            agreementDialog = new UserAgreementDialog2(this);
            agreementDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    cbSelector.setChecked(true);
                }

                @Override
                public void cancel() {

                }
            });
        }
        agreementDialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Starting in onStart resumes the background video each time the screen becomes visible
        // again.
        if (videoView != null) {
            videoView.start();
        }
    }


    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();

        // An incomplete profile is handled first, then a missing invitation-code step; otherwise
        // the main screen opens. finish runs in every case, so Back does not return to this login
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


    // Groups the digits as "xxx xxxx xxxx"
    public final void formatPhoneInput(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return;
        }

        StringBuilder sb = new StringBuilder(phone.replace(" ",""));

        // For "13812345678", inserting at 3 gives "138 12345678", and inserting at 8 then gives
        // "138 1234 5678"; index 8 allows for the first space. Seven digits such as "1381234" only
        // get the first space ("138 1234"), and fewer than 3 digits stay unchanged.
        if (sb.length() >= 8) {
            sb.insert(3," ");
            sb.insert(8," ");
        } else if (sb.length() >= 3) {
            sb.insert(3," ");
        }


        // The text is only replaced when the grouping changed it, and the cursor then moves to the
        // end so typing continues after the last digit.
        if (!sb.toString().equals(phone)) {
            mPhone.setText(sb.toString());

            if (mPhone.getText().toString().length() >= sb.length()) {
                mPhone.setSelection(sb.length());
            }
        }
    }
}
