/*
 * Runs a phone-number sign-up screen over a looping background video. Tapping the code button
 * checks the send interval stored under "sendTime", then asks the server whether the number
 * already has an account, and only for an unknown number requests an SMS code and starts the
 * countdown. Submitting validates phone, password, code and the agreement box before calling the
 * server. A successful reply is kept in loginBean and either routes onward or first opens
 * LoginVerifyDialog, depending on its switch value. Every request is added to the inherited
 * disposables.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.login.PushInitializer;

import app.util.CodeCountDownTimer;
import app.util.DeviceUtils;
import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.api2.ApiService;
import app.api2.RetrofitClient;

import app.widget.SimpleTextWatcher;

import io.reactivex.functions.Consumer;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.LoginBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

/**
 * Implements OnKeyboardListener, but both keyboard callbacks below are empty, so keyboard changes
 * have no effect on this screen.
 */
public class RegisterActivity extends BaseActivity implements OnKeyboardListener {

    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.bt_code)
    public TextView btCode;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_gologin)
    public TextView tvGologin;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;

    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;

    /**
     * Drives the countdown on btCode. It is created in onCreate, started by SendCodeCallback after
     * a code is sent, and cancelled in onDestroy.
     */
    public CodeCountDownTimer codeTimer;
    /**
     * Set only by LoginSuccessCallback. onLoginSuccess and showVerifyDialog read it, so they must
     * run after a successful registration reply.
     */
    public LoginBean loginBean;
    /**
     * Created lazily by showVerifyDialog and reused on later calls, so the result listener is
     * attached only once.
     */
    public LoginVerifyDialog verifyDialog;
    public long[] mHints = new long[5]; // 初始全部为0

    /**
     * Receives the result from LoginVerifyDialog. On a pass it dismisses the dialog, stores 0
     * under "isUserNeedFaceAuth" and continues with the normal success path. On a fail it does
     * nothing, so the dialog stays open.
     */
    private void onVerifyResult(boolean isPass) {
        if (isPass) {
            verifyDialog.dismiss();
            MmkvStore.putInt("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }

    public String loadingText = "";
    /**
     * Length of the resend window. SendCodeCallback adds it to the current time when it stores
     * "sendTime".
     */
    public long countdownMillis = 60 * 1000;

    /**
     * Shows a loading indicator and sends mobile, password and code. A success reply goes to
     * LoginSuccessCallback. On error the loading indicator is dismissed. Codes 11018 and 11015
     * show the server message in a MainDialog, and any other error shows a toast, falling back to
     * a fixed text when the message is empty.
     */
    public final void registerAccount(String mobile, String password, String code) {
        showLoading("");
        disposables.add(ApiService.getInstance().loginByMobileCode(mobile, password, code)
                .subscribe(new LoginSuccessCallback(this), new ApiCallback("/z3/arvfs/mum") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        if (e.getCode() == 11018) {
                            showMessage(e.getMessage());
                            return;
                        }
                        if (e.getCode() == 11015) {
                            showMessage(e.getMessage());
                            return;
                        }
                        String message = e.getMessage();
                        ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "注册失败" : message, toastOffset);
                    }
                }));
    }

    /**
     * Passes an empty button text, so showWelcomeDialog shows only a title.
     */
    public final void showMessage(String err) {
        showWelcomeDialog(err, "");
    }

    /**
     * 网络成功回调
     */
    public static class LoginSuccessCallback implements Consumer<LoginBean> {

        /**
         * Held weakly so a reply that arrives after the screen is gone does not keep the activity
         * alive. In that case only the analytics login event runs.
         */
        public WeakReference<RegisterActivity> activityRef;

        public LoginSuccessCallback(RegisterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Sends the uid to analytics when user info is present. If the activity still exists, it
         * initialises push, stores the reply and saves its switch value under
         * "isUserNeedFaceAuth". A switch of 0 goes straight to onLoginSuccess; any other value
         * opens the verify dialog first.
         */
        @Override
        public void accept(LoginBean resultObject) {
            if (resultObject.getUserInfo() != null) {
                UmengAnalyticsReporter.onLogin(resultObject.getUserInfo().getUid());
            }
            if (activityRef != null && activityRef.get() != null) {
                RegisterActivity activity = activityRef.get();
                PushInitializer.initUmeng(App.getInstance());
                activity.dismissLoading();
                activity.loginBean = resultObject;
                MmkvStore.putInt("isUserNeedFaceAuth", resultObject.getOneselfSwitch());
                if (resultObject.getOneselfSwitch() == 0) {
                    activity.onLoginSuccess();
                } else {
                    activity.showVerifyDialog();
                }
            }
        }
    }

    /**
     * 网络成功回调
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {

        public WeakReference<RegisterActivity> activityRef;

        public SendCodeCallback(RegisterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * On a successful send it stores the earliest time of the next allowed send, for example
         * now + 60000 ms, and starts the countdown. onViewClicked compares this stored time
         * against the clock.
         */
        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                RegisterActivity activity = activityRef.get();
                PushInitializer.initUmeng(App.getInstance());
                /**
                 * 获取验证码成功后记录下次可发送的时间
                 */
                MmkvStore.putLong("sendTime", System.currentTimeMillis() + activity.countdownMillis);
                activity.dismissLoading();
                activity.codeTimer.start();
            }
        }
    }

    /**
     * Reports the success events and then routes through handlePostLogin, which also finishes this
     * screen.
     */
    public final void onLoginSuccess() {
        UmengAnalyticsReporter.onEvent(this, "code_login_success");
        UmengAnalyticsReporter.reportSimple("验证码登录成功", 1307);
        UmengAnalyticsReporter.onEvent(this, "login_success");
        handlePostLogin(loginBean);
        UmengAnalyticsReporter.onLoginType(this, "手机号登录");
    }

    /**
     * Chooses the next screen from the user info. If isComplete is 0 it opens the profile screen.
     * Otherwise, if gender is 0 and isVerifyCode is 0, it opens the invitation-code screen with a
     * toast. Every other case opens the main screen. The activity is finished in every branch.
     */
    public final void handlePostLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        if ((userInfo.getIsComplete() == 0)) {
            startActivity(new Intent(RegisterActivity.this, PerfectInfoActivity1.class));
        }else if ((loginBean.getUserInfo().getGender() == 0)) {
            if(userInfo.getIsVerifyCode() != 0){
                MainActivity.start(this, true);
            }else{
                InvitationCodeActivity.Companion.start(this);
                ToastUtil.showToastBottom(this, "上次注册未完成，请继续");
            }
        }else{
            MainActivity.start(this, true);
        }
        finish();
    }

    /**
     * Does nothing when the message is empty. A non-empty button text is shown as content and also
     * switches the confirm label.
     */
    public final void showWelcomeDialog(String message, String button) {
        if (!TextUtils.isEmpty(message)) {
            MainDialog dialog = new MainDialog(this);
            dialog.showTitle(message);
            if (!TextUtils.isEmpty(button)) {
                dialog.showContent(button);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    /**
     * The "first_active" flag defaults to true. It is cleared only inside the success consumer, so
     * a failed report is tried again on the next visit to this screen.
     */
    public final void checkFirstActive() {
        boolean firstActive = MmkvStore.getBoolean("first_active", true);
        if (firstActive) {
            String imei = DeviceUtils.getDeviceId();
            disposables.add(ApiService.getInstance().reportImei(imei).subscribe(new Consumer<ResultObject>() {
                @Override
                public void accept(ResultObject resultObject) throws Exception {
                    MmkvStore.putBoolean("first_active", false);
                }
            }, new ApiCallback("/z3/varhpa/pxcfzg")));
        }
    }

    /**
     * Disables the code button before the request so repeated taps cannot send twice. The error
     * path enables it again. On success it stays disabled while codeTimer runs.
     */
    public final void sendVerifyCode(String mobile) {
        btCode.setEnabled(false);
        showLoading("");
        disposables.add(ApiService.getInstance().sendSmsCode(mobile).subscribe(new SendCodeCallback(RegisterActivity.this), new ApiCallback("/z3/arvfs/mgsb-arvfs-xrbg") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String message = e.getMessage();
                btCode.setEnabled(true);
                dismissLoading();
                ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败" : message, toastOffset);
            }
        }));
    }

    /**
     * 提示的偏移量
     */
    public int toastOffset = ScreenUtils2.dpToPx(110.0F);

    /**
     * The order matters here. ButterKnife.bind must come before any use of the bound views, and
     * codeTimer must exist before SendCodeCallback can start it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        // Touching the content area hides the keyboard. The listener returns false, so the touch
        // is still delivered to the views.
        rlContent.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        UmengAnalyticsReporter.onEvent(this, "login_view");
        UmengAnalyticsReporter.reportSimple("登录页", 1301);
        videoView.setVideoURI(Uri.parse("android" + ".resource://" + getPackageName() + "/" + R.raw.m_dlss));
        // After the first playback ends, the clip is restarted and looping is switched on, so it
        // keeps playing from then on.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //循环播放
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        focusAndShowKeyboard(mPhone);
        // The countdown length comes from App.sessionTimeout. Any value other than the default
        // 60000 ms starts the countdown at once, so a running wait carries over to this screen.
        // onDestroy sets the value back to 60000.
        codeTimer = new CodeCountDownTimer(btCode, App.getInstance().sessionTimeout, 1000);
        if (App.getInstance().sessionTimeout != 60 * 1000) {
            codeTimer.start();
        }
        // Restores the agreement checkbox from stored preferences, default unchecked, and saves
        // every later change.
        cbSelector.setChecked((Boolean) MmkvStore.getPreference(RegisterActivity.this, "isSelectorAgreement", false));
        cbSelector.setOnCheckedChangeListener((v, boo) -> {
            MmkvStore.putPreference(RegisterActivity.this, "isSelectorAgreement", boo);
        });
        checkFirstActive();
        showWelcomeDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        setupPhoneWatcher();
        // Sets the static result code on MaleWalletActivity to -1 whenever this screen is created.
        MaleWalletActivity.resultCode = -1;
    }

    public final void setupPhoneWatcher() {
        mPhone.setOnTouchListener((v, event) -> onPhoneInputTouch(v, event));
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // Set in beforeTextChanged. It lets afterTextChanged tell a single typed character
            // apart from other edits.
            private boolean userTyping = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // When formatPhoneNumber calls setText, after equals the full new length, not 1,
                // so userTyping becomes false. The reformatted text is then not formatted again,
                // which prevents endless recursion.
                userTyping = (after == 1); // after == 1 表示用户正在输入单个字符
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!userTyping || mPhone == null) return;
                String text = s.toString();
                formatPhoneNumber(text);
                // A formatted 11-digit number is 13 characters long, for example "138 1234 5678",
                // so the event fires once the full number has been entered.
                if (text.length() >= 13) {
                    TreeMap<String, Object> eventMap = new TreeMap<>();
                    eventMap.put("phone", text.replace(" ", ""));
                    UmengAnalyticsReporter.reportEvent("登录页输入11位手机号码", 1303, eventMap);
                }
            }
        });
    }

    /**
     * Reports only on ACTION_DOWN. It returns false so the EditText still handles the touch and
     * gets focus.
     */
    public static boolean onPhoneInputTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalyticsReporter.reportSimple("登录页输入手机号码", 1302);
        }
        return false;
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * Removes all spaces, then inserts them in a 3-4-4 pattern. Eleven digits "13812345678" become
     * "138 12345678" and then "138 1234 5678". Five digits "13812" become "138 12". Text shorter
     * than 3 digits is left without spaces.
     */
    public final void formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)){
            return;
        }
        StringBuilder phoneBuilder = new StringBuilder(phone.replace(" ", ""));
        // 添加空格
        if (phoneBuilder.length() >= 8) {
            phoneBuilder.insert(3, " ");
            phoneBuilder.insert(8, " ");
        } else if (phoneBuilder.length() >= 3) {
            phoneBuilder.insert(3, " ");
        }
        String formattedPhone = phoneBuilder.toString();
        // 格式化后的手机号与当前内容不一致时才更新
        if (!formattedPhone.equals(phone)) {
            mPhone.setText(formattedPhone);
            // Checks the field length before moving the cursor to the end, so setSelection is only
            // called with an index inside the text.
            if (mPhone.getText().toString().length() >= formattedPhone.length()) {
                // 光标移到末尾
                mPhone.setSelection(formattedPhone.length());
            }
        }
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

    }
    public void onKeyboardHidden() {

    }
    /**
     * Makes the field focusable in touch mode before requesting focus, and only requests the
     * keyboard when the input service is available.
     */
    public final void focusAndShowKeyboard(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            et.requestFocus();
            imm.showSoftInput(et, 0);
        }
    }

    /**
     * Puts App.sessionTimeout back to 60000 so the next screen instance does not start the
     * countdown by itself. It also dismisses the dialog and stops the timer so neither outlives
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().sessionTimeout = 60 * 1000;
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * Starts playback each time the screen becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoView != null) {
            videoView.start();
        }
    }

    @OnClick({R.id.tv_gologin, R.id.xieyi_tv, R.id.tv_register, R.id.bt_code, R.id.cb_selector})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_register://立即注册
                submitRegister();
                break;
            case R.id.tv_gologin:
                finish();
                break;
            case R.id.bt_code:
                UmengAnalyticsReporter.reportSimple("登录页面获取验证码", 1304);
                long currentTimeMillis = System.currentTimeMillis();
                long sendTime = MmkvStore.getLong("sendTime", 0);
                /**
                 * 发送频率限制
                 */
                if (App.getInstance().isDebuggable() || currentTimeMillis >= sendTime) {
                    // Spaces added by the formatter are removed, so the server receives digits
                    // only.
                    String mobile = mPhone.getText().toString().replace(" ", "");
                    // The reply to the account lookup is passed to onPhoneCheckResult. A lookup
                    // error only shows a toast and sends no code.
                    disposables.add(ApiService.getInstance().fetchAccountByMobile(mobile).subscribe(mobile256 -> {
                        onPhoneCheckResult(mobile, mobile256);
                    }, new ApiCallback("/z3/ngvfmcgn/xogxi-ngvfmcgn") {
                        @Override
                        public void onError(ForestException e) {
                            ToastUtil.showToastBottom(RegisterActivity.this, "验证失败，请重试");
                        }
                    }));
                } else {
                    ToastUtil.showToastBottom(RegisterActivity.this, "验证码发送太频繁，请稍后再试");
                }
                break;
            case R.id.xieyi_tv:
                UmengAnalyticsReporter.reportSimple("用户协议查看", 1322);
                Intent intent3 = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                // Opens the agreement page from the stored "urlPact" value, or from a path on the
                // API base URL when nothing is stored.
                intent3.putExtra("protocol", MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/tymy/user.html"));
                intent3.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent3);
                break;
            case R.id.cb_selector:
                boolean checked = cbSelector.isChecked();
                cbSelector.setChecked(checked);
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 网络验证结果回调
     *
     * @param mobile
     * @param account256
     * @throws Exception
     */
    private void onPhoneCheckResult(String mobile, Long account256) throws Exception {
        // A value of 0 means the number has no account, so an SMS code is requested. Any other
        // value means the number is already registered, and the user is told to log in instead.
        if (account256 == 0) {
            /**
             * 没有账号
             */
            sendVerifyCode(mobile);
        } else {
            /**
             * 此手机号已经注册，请前往登录
             */
            ToastUtil.showToastBottom(RegisterActivity.this, "此手机号已经注册，请前往登录");
        }
    }

    /**
     * The checks run in a fixed order and the first failure returns with a toast. A 5-character
     * password fails the length check, and a 3-digit code fails the code check. Each failing
     * branch enables tvRegister again.
     */
    public final void submitRegister() {
        String phone = mPhone.getText().toString().replace(" ", "");
        String password = edtPwd.getText().toString();
        String verifyCode = edtCode.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            tvRegister.setEnabled(true);
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showToast("请输入密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showToast("请输入不小于6位的密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (verifyCode.isEmpty()) {
            ToastUtil.showToast("请输入短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (verifyCode.length() < 4) {
            ToastUtil.showToast("请输入正确的短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (!cbSelector.isChecked()) {
            ToastUtil.showToast("请选择用户协议");
            tvRegister.setEnabled(true);
            return;
        }
        registerAccount(phone, password, verifyCode);
    }

    /**
     * Passes the token from the latest registration reply to the dialog each time before it is
     * shown, so loginBean must already be set.
     */
    public void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setResultListener((isPass) -> onVerifyResult(isPass));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }
}
