/*
 * Screen where the user enters a phone number and an SMS code to bind that number to the account
 * held in userId. loginType, read from the "type" extra with a default of 1, selects the analytics
 * ids that every reported event uses. Tapping tv_send_sms validates the number and calls
 * sendVerifyCode, and a successful send starts a 60-second countdown that keeps the button
 * disabled. Tapping confirm validates both fields and calls bindPhone. Network and timer results
 * arrive in static consumer classes that reach the activity only through a WeakReference, and
 * userId survives recreation through onSaveInstanceState.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;

import analytics.UmengAnalyticsReporter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.rx.RxSchedulers;

import app.widget.SimpleTextWatcher;

import app.api2.ApiService;

public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.confirm)
    public Button mBtConfirm;
    /**
     * Account id passed to loginBySms. It is restored from the saved Bundle on recreation,
     * otherwise read from MmkvStore key "uid", and is 0 when neither holds a value.
     */
    public long userId;

    public int loginType;// 1:用户详情  2:微信登录  3:个人中心

    /**
     * Runs on every layout pass of layout, such as when the soft keyboard resizes the window, and
     * pins scrollView to its bottom so the fields and button stay visible.
     * NestedScrollView.fullScroll also hands focus to the bottommost focusable view, so the
     * focused view is captured before the scroll and an EditText is asked to take focus back.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View view = layout.findFocus();
            scrollView.fullScroll(View.FOCUS_DOWN);//立即滚动到最底部
            if (view != null && view instanceof EditText) {
                view.requestFocus();
            }
        }
    };


    /**
     * Closes the soft keyboard on touches that reach mLlContent. Returning false leaves the event
     * unconsumed, so children and scrolling still receive it.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }


    /**
     * Reports a back event under the id for the current loginType before the normal back handling,
     * and any other loginType value reports nothing. The iv_image click also routes here, so both
     * back paths are counted.
     */
    @Override
    public void onBackPressed() {
        if (loginType == 1) {
            UmengAnalyticsReporter.reportSimple("用户详情-绑定手机号-返回", 1460);
        } else if (loginType == 2) {
            UmengAnalyticsReporter.reportSimple("微信登录-绑定手机号-返回", 1410);
        } else if (loginType == 3) {
            UmengAnalyticsReporter.reportSimple("个人中心-绑定手机号-绑定-绑定手机号-返回", 1430);
        }
        super.onBackPressed();
    }

    /**
     * Keeps the content below the system bars and lets ImmersionBar adjust the layout for the
     * keyboard, with the keyboard hidden when the screen opens. Keyboard-driven resizes are what
     * globalLayoutListener reacts to.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * ButterKnife.bind must run before any view field is used, because the title, the touch
     * listeners and the text watchers all rely on the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        txt_title.setText(R.string.agent_bind_phone);
        loginType = getIntent().getIntExtra("type", 1);

        mLlContent.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));

        // A non-null Bundle means the activity is being recreated. The saved value is preferred
        // because for loginType 2 an earlier instance has already set the MmkvStore copy to 0
        // below.
        userId = savedInstanceState != null ? savedInstanceState.getLong("uid", 0L) : MmkvStore.getLong("uid", 0L);
        if (loginType == 2) {
            // Clears the stored uid while binding is pending. LoginSuccessConsumer writes userId
            // back after a successful bind, and onSaveInstanceState keeps it in the meantime.
            MmkvStore.putLong("uid", 0L);
            UmengAnalyticsReporter.reportSimple("绑定手机号页", 1401);
        } else if (loginType == 1) {
            UmengAnalyticsReporter.reportSimple("绑定手机号页", 1451);
        } else if (loginType == 3) {
            // Only the personal-center entry relabels the confirm button.
            mBtConfirm.setText("确定");
            UmengAnalyticsReporter.reportSimple("绑定手机号页", 1421);
        }
        // Paired with the removal in onDestroy; without it the ViewTreeObserver would keep holding
        // the listener, and through it this activity.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        initInputListeners();

    }

    /**
     * The removal must come before the field is nulled, because removeOnGlobalLayoutListener needs
     * the same instance that was added.
     */
    @Override
    public void onDestroy() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        super.onDestroy();
    }

    /**
     * Saves userId so a recreated instance does not fall back to MmkvStore, which holds 0 for
     * loginType 2 until binding succeeds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("uid", userId);
    }

    /**
     * Registered on both EditTexts in initInputListeners. It reports only ACTION_DOWN, so one tap
     * gives one event, and it returns false so the EditText still handles the touch for focus and
     * cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_phone:
                    if (loginType == 1) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击手机号输入框", 1452);
                    } else if (loginType == 2) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击手机号输入框", 1402);
                    } else if (loginType == 3) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击手机号输入框", 1422);
                    }
                    break;
                case R.id.et_verify_code:
                    if (loginType == 1) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击验证码输入框", 1455);
                    } else if (loginType == 2) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击验证码输入框", 1405);
                    } else if (loginType == 3) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-点击验证码输入框", 1425);
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Reached through BindPhoneActivity_ViewBinding for the back icon, the send-code text and the
     * confirm button.
     */
    @OnClick({R.id.iv_image, R.id.tv_send_sms, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_send_sms:
                if (loginType == 1) {
                    UmengAnalyticsReporter.reportWithType("绑定手机号-获取验证码", 1454, loginType);
                } else if (loginType == 2) {
                    UmengAnalyticsReporter.reportWithType("绑定手机号-获取验证码", 1404, loginType);
                } else if (loginType == 3) {
                    UmengAnalyticsReporter.reportWithType("绑定手机号-获取验证码", 1424, loginType);
                }
                // The click is reported even when validation then fails. In that case isPhoneValid
                // shows its own toast and no request is made.
                String phoneNumber = mEtPhone.getText().toString();
                if (isPhoneValid(phoneNumber)) {
                    sendVerifyCode(phoneNumber);
                }
                break;
            case R.id.confirm:
                if (loginType == 1) {
                    UmengAnalyticsReporter.reportWithType("用户详情-绑定手机号-绑定", 1457, loginType);
                } else if (loginType == 2) {
                    UmengAnalyticsReporter.reportWithType("微信注册-绑定手机号-立即绑定", 1407, loginType);
                } else if (loginType == 3) {
                    UmengAnalyticsReporter.reportWithType("个人中心-绑定手机号-绑定", 1427, loginType);
                }
                String number = mEtPhone.getText().toString();
                String code = mEtVerifyCode.getText().toString();
                // The && short-circuits, so with a bad number only the phone toast is shown and
                // the code is not checked.
                if (isPhoneValid(number) && isVerifyCodeValid(code)) {
                    bindPhone(number, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends number, code and userId through loginBySms while the loading indicator is shown.
     * Success goes to LoginSuccessConsumer. Failure hides the indicator and toasts the error
     * message, or a fallback when the message is empty or null. The Disposable joins
     * compositeDisposable with the other requests.
     */
    public final void bindPhone(String number, String code) {
        showLoading("绑定中...");
        Disposable syncSubscribe = ApiService.getInstance().loginBySms(number, code, userId)
                .subscribe(new LoginSuccessConsumer(this),
                        new ApiCallback("/z3/jmgn/hfsb-urhfag") {
                            @Override
                            public void onError(ForestException ex) {
                                dismissLoading();
                                String message = ex.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "绑定手机号失败" : message);
                            }
                        });
        compositeDisposable.add(syncSubscribe);
    }

    /**
     * Holds the activity weakly so a pending bind request does not keep a finished screen alive.
     * When the reference has been cleared, only the success toast is shown.
     */
    public static class LoginSuccessConsumer implements Consumer<UserInfo> {

        public WeakReference<BindPhoneActivity> activityRef;

        public LoginSuccessConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo cmLoginInfo) {
            ToastUtil.showToastBottom(App.getInstance(), "绑定手机成功");
            if (activityRef != null && activityRef.get() != null) {
                BindPhoneActivity acti = activityRef.get();
                if (acti.loginType == 1) {
                    UmengAnalyticsReporter.reportSimple("用户详情-绑定手机号-登录-成功", 1458);
                } else if (acti.loginType == 2) {
                    // Restores the uid that onCreate cleared for loginType 2, using the id this
                    // screen just bound.
                    MmkvStore.putLong("uid", getUserId(acti));
                    UmengAnalyticsReporter.reportSimple("微信注册-绑定手机号-登录-成功", 1408);
                } else if (acti.loginType == 3) {
                    UmengAnalyticsReporter.reportSimple("个人中心-绑定手机号-登录-成功", 1428);
                }
                acti.dismissLoading();
                // RESULT_OK is set before the branch below chooses where to go next.
                acti.setResult(RESULT_OK);
                // getIsComplete() == 0 sends the user to PerfectInfoActivity1. Otherwise loginType
                // 2 continues to MainActivity and the other types simply close this screen.
                if (cmLoginInfo.getIsComplete() == 0) {
                    // 说明没有完善信息，所以需要用户完善信息
                    acti.startActivity(new Intent(acti, PerfectInfoActivity1.class));
                    App.finishOthers(acti, MainActivity.class);
                } else {
                    if (getLoginType(acti) == 2) {
                        acti.startActivity(new Intent(acti, MainActivity.class));
                        App.finishOthers(acti, MainActivity.class);
                    } else {
                        acti.finish();
                    }
                }
            }
        }
    }

    /**
     * The send button is disabled before the request so repeated taps cannot fire duplicate SMS
     * requests. Here only the error path re-enables it; on success it stays disabled until the
     * countdown reaches 0.
     */
    public final void sendVerifyCode(String phoneNum) {
        showLoading(null);
        mTvSendSms.setEnabled(false);
        Disposable syncSubscribe = ApiService.getInstance().requestVerifyCode(phoneNum)
                .subscribe(new SendSmsConsumer(this), new ApiCallback("/z3/jmgn/mgsb-mum") {
                    @Override
                    public void onError(ForestException ex) {
                        mTvSendSms.setEnabled(true);
                        dismissLoading();
                        String message = ex.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败" : message);
                    }
                });
        compositeDisposable.add(syncSubscribe);
    }

    /**
     * On success it hides the loading indicator and starts the resend countdown. If the activity
     * is gone, nothing happens, not even the toast.
     */
    public static class SendSmsConsumer implements Consumer<ResultObject> {

        public WeakReference<BindPhoneActivity> activityRef;

        public SendSmsConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                ToastUtil.showToastBottom(App.getInstance(), "发送验证码成功");
                BindPhoneActivity acti = activityRef.get();
                acti.dismissLoading();
                startCountdownFrom(acti);
            }
        }
    }

    /**
     * Static bridge that lets SendSmsConsumer start the countdown on the activity it dereferenced.
     */
    public static void startCountdownFrom(BindPhoneActivity acti) {
        acti.startCountdown();
    }

    /**
     * interval emits 0, 1, 2 and so on, one second apart, starting one second after subscribing,
     * and take(60) stops after the 60th value. toCountdownValue maps these to 59 down to 0, so the
     * label reads 59s after one second and the button is re-enabled after 60 seconds. observeOn
     * moves delivery to the main thread because interval emits on a background scheduler and the
     * consumer touches views.
     */
    public final void startCountdown() {
        Disposable subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(BindPhoneActivity::toCountdownValue)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        mTvSendSms.setEnabled(true);
                    }
                });
        compositeDisposable.add(subscribe);
    }


    /**
     * Shows the remaining seconds on mTvSendSms and, at 0, restores the enabled state and the
     * original label. Holding the activity weakly keeps the running timer from keeping it alive.
     */
    public static class CountdownConsumer implements Consumer<Integer> {

        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                if (integer == 0) {
                    activity.mTvSendSms.setEnabled(true);
                    activity.mTvSendSms.setText("获取验证码");
                } else {
                    // Locale.CHINESE fixes the number formatting regardless of the device locale;
                    // for example, 42 becomes "42s".
                    activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", integer));
                }
            }
        }
    }

    /**
     * Converts the interval index into seconds left. Index 0 gives 59, and index 59, the last one
     * take(60) allows, gives 0, the value that ends the countdown.
     */
    public static Integer toCountdownValue(Long aLong) throws Exception {
        return (int) (60 - aLong - 1);
    }

    /**
     * Both EditTexts share this activity's onTouch. The watchers report an input event for the
     * current loginType once the text reaches the expected length.
     */
    public final void initInputListeners() {
        mEtPhone.setOnTouchListener(this);
        mEtVerifyCode.setOnTouchListener(this);
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change while the text is 11 characters or longer, so further
                // edits at that length report again. The entered string is sent as the phone
                // parameter.
                if (s.toString().length() >= 11) {
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("phone", s.toString());
                    if (loginType == 1) {
                        UmengAnalyticsReporter.reportEvent("绑定手机号-输入手机号", 1453, params);
                    } else if (loginType == 2) {
                        UmengAnalyticsReporter.reportEvent("绑定手机号-输入手机号", 1403, params);
                    } else if (loginType == 3) {
                        UmengAnalyticsReporter.reportEvent("绑定手机号-输入手机号", 1423, params);
                    }
                }
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule at 6 characters, the length isVerifyCodeValid requires, but the code
                // itself is not sent.
                if (s.toString().length() >= 6) {
                    if (loginType == 1) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-输入验证码", 1456);
                    } else if (loginType == 2) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-输入验证码", 1406);
                    } else if (loginType == 3) {
                        UmengAnalyticsReporter.reportSimple("绑定手机号-输入验证码", 1426);
                    }

                }
            }
        });
    }

    /**
     * 判断手机格式是否正确
     */
    public static boolean isPhoneValid(String str) {
        // Empty or null input and malformed input each get their own toast and return false. The
        // regex must match the whole string, 11 digits starting with 1, so 10 digits, 12 digits or
        // a leading 2 all fail.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入手机号");
            return false;
        } else {
            String regex = "1[\\d]{10}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            if (!matcher.matches()) {
                ToastUtil.showToastBottom(App.getInstance(), "请填写正确的手机号");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts exactly six digits; "12345" or "12a456" shows the error toast and returns false.
     * Unlike isPhoneValid, this is an instance method and toasts through getApplicationContext.
     */
    public final boolean isVerifyCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入验证码");
            return false;
        } else {
            String regex = "[\\d]{6}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(code);
            if (!matcher.matches()) {
                ToastUtil.showToastBottom(getApplicationContext(), "验证码错误");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Static accessors that LoginSuccessConsumer uses on the activity it obtained from its
     * WeakReference.
     */
    public static int getLoginType(BindPhoneActivity activity) {
        return activity.loginType;
    }

    public static long getUserId(BindPhoneActivity activity) {
        return activity.userId;
    }

}
