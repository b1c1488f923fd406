/*
 * Gates app launch. On first start an agreement dialog must be accepted and the acceptance is
 * stored; then an emulator check runs, SDKs are initialised, the clipboard is read for a channel,
 * and a background check of the stored session yields a numeric start step. dispatchStartStep
 * turns that step into one-key login, the gesture lock screen, an invitation-code check, or the
 * main route. The main route may load a splash ad first; the ad, no-ad and ad-failure paths all
 * end in navigateToMain, which may first require face verification. The stored
 * "is_need_show_splash_ad" value and the splashRouted flag tie this launch's routing to the
 * server's ad-config reply.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.util2.ToastUtil;
import app.util.MmkvStore;
import app.util.FileUtils2;
import app.util.ScreenUtils2;
import app.util.GestureLockStore;

import app.im.NimHelper;

import app.api2.ApiService;

import app.login.OneKeyLoginManager;

import app.login.LocationUpdateListener;

import app.login.AppAccountManager;

import app.subscriber.ApiCallback;

import app.user.UserManager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.SplashAdBean;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.widget.dialog.ProtocolDialog;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements LocationUpdateListener {

    /**
     * Kept only after a successful render, so onDestroy can destroy its mediation manager; it
     * stays null when no ad rendered.
     */
    public CSJSplashAd splashAd;

    public LoginVerifyDialog loginVerifyDialog;

    /**
     * Static flag. Steps 0, 3 and 4 set it to true; reaching the main screen or the lock screen
     * sets it back to false.
     */
    public static boolean sNeedVerify = false;
    /** Set once this launch has chosen between the ad and main. */
    private boolean splashRouted;
    /** Set once the main screen has started locating the device. */
    public static boolean locationStarted;

    /**
     * Created in onCreate before any check runs, because the background login check calls
     * isGestureSet on it.
     */
    public GestureLockStore userHelper;

    @BindView(R.id.splash_container)
    public FrameLayout mSplashContainer;

    @BindView(R.id.rl_splash)
    public RelativeLayout rlSplash;
    /**
     * Both listeners are rebuilt by initSplashListeners on each loadSplashAd call;
     * splashAdListener must exist before a render success attaches it to the ad.
     */
    public TTAdNative.CSJSplashAdListener splashLoadListener;
    public CSJSplashAd.SplashAdListener splashAdListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        userHelper = new GestureLockStore();

        // The emulator check and all SDK setup run only from the branches below, so nothing starts
        // before the agreement is accepted, either now or on an earlier launch.
        if (!MmkvStore.getBoolean("UserAgreement", false)) {
            new ProtocolDialog().setCancelListener(SplashActivity.this::onDisagreeClick)
                    .setOkListener(SplashActivity.this::onAgreeClick)
                    .showSafely(getSupportFragmentManager());
        } else {
            // Returning users go to onSimulatorResult, which finishes the activity on an emulator;
            // first-time users reach onSimulatorCheck through onAgreeClick instead.
            AppAccountManager.getInstance().checkSimulator(this, SplashActivity.this::onSimulatorResult);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both null checks are needed because the ad may never have rendered, or may have no
        // mediation manager.
        if (splashAd != null) {
            if (splashAd.getMediationManager() != null) {
                splashAd.getMediationManager().destroy();
            }
        }
    }

    /**
     * Load failures, render failures and ad close all call skipSplash, so each ad outcome ends in
     * navigateToMain. Only a render success shows the ad.
     */
    public final void initSplashListeners() {
        splashLoadListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                Log.d("Const.TAG", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                skipSplash();
                Log.d("Const.TAG", "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash render success");
                // Swaps the static splash layout for the ad container and hides the system bars
                // before the ad view is added.
                mSplashContainer.setVisibility(View.VISIBLE);
                rlSplash.setVisibility(View.GONE);
                setFullScreen();
                splashAd = ad;
                // The show, click and close listener is attached before the view is added, so a
                // close can still route onward.
                splashAd.setSplashAdListener(splashAdListener);
                View splashView = splashAd.getSplashView();
                ScreenUtils2.adjustView(splashView);
                //将该view添加到开屏容器中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                skipSplash();
                Log.d("Const.TAG", "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }
        };


        splashAdListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int clickType) {
                Log.d("Const.TAG", "splash close");
                skipSplash();
            }
        };
    }

    private void onDisagreeClick(View view) {
        UmengAnalyticsReporter.reportSimple("不同意协议", 1202);
        finish();
    }

    private void onAgreeClick(View view) {
        UmengAnalyticsReporter.reportSimple("同意协议", 1201);
        MmkvStore.putBoolean("UserAgreement", true);
        AppAccountManager.getInstance().checkSimulator(this, SplashActivity.this::onSimulatorCheck);
    }


    /**
     * Hides the status and navigation bars in sticky immersive mode: a swipe shows them briefly,
     * then they hide again.
     */
    public void setFullScreen() {
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * Returns the text of the first clip item. It returns "" when there is no clipboard service,
     * no primary clip, no items, or empty text.
     */
    public final String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClip().getItemCount() > 0) {
                String text = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(text))
                    return text;
            }
        }
        return "";
    }

    /**
     * Clipboard parsing is posted to the decor view, so it runs later on the main thread rather
     * than inside this call. Privacy consent is passed to the location, map and search SDKs before
     * any of them is used. The session check is then started.
     */
    public void initSdksAndCheckLogin() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().post(SplashActivity.this::parseChannelFromClipboard);
        }
        // 上报启动事件
        ApiService.getInstance().reportStartup();
        App.getInstance().initSdks();
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // Emits one step code: 0 for no token, a uid of 0 or less, no user info, or an incomplete
        // profile; 4 when the verify code is not passed; 2 when a gesture lock is set; 1
        // otherwise. It runs on the io thread and delivers on the main thread.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                String token = MmkvStore.getString("token");
                long uid = MmkvStore.getLong("uid", 0L);
                if (TextUtils.isEmpty(token) || uid <= 0) {
                    emitter.onNext(0);
                    return;
                }
                UserInfo userInfo = null;
                // A failing user-info read is treated as a broken session. Analytics logout, the
                // gesture pattern, the user info, the session store and the image cache are all
                // cleared, then the code falls through to step 0.
                try {
                    userInfo = UserManager.getInstance().getUserInfo();
                } catch (Exception e) {
                    UmengAnalyticsReporter.onLogout();
                    new GestureLockStore().clearPattern();
                    UserManager.getInstance().clearUserInfo();
                    MmkvStore.clearUserSession();
                    FileUtils2.clearImageCache();
                }
                if (userInfo == null) {
                    emitter.onNext(0);
                    return;
                }
                if (userInfo.getIsComplete() == 0) {
                    emitter.onNext(0);
                    return;
                }
                if (userInfo.getIsVerifyCode() == 0) {
                    // Logs out of IM before routing to the invitation-code check through step 4.
                    NimHelper.logout2();
                    emitter.onNext(4);
                } else if (userHelper.isGestureSet()) {
                    emitter.onNext(2);
                } else {
                    emitter.onNext(1);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SplashActivity.this::onStepResult, SplashActivity.this::onCheckError);
        // Kept in disposables so the subscription is held with the activity's other work.
        disposables.add(disposable);
    }

    // 剪贴板内容格式："yueke:<渠道>" 或 "channel:<渠道>#<parentId>"
    public final void parseChannelFromClipboard() {
        try {
            String text = getClipboardText(this);
            if (!TextUtils.isEmpty(text) && (text.startsWith("yueke") || text.startsWith("channel"))) {
                int index = text.indexOf(":");
                if (index != -1) {
                    // Reset first so a clip without "#<id>" leaves parentId at 0 instead of an
                    // older value.
                    MmkvStore.putInt("parentId", 0);
                    String channel = text.substring(index + 1, text.length());
                    String key = channel;
                    if (text.startsWith("yueke")) {
                        key = channel;
                    } else {
                        if (channel.contains("#")) {
                            String[] values = channel.split("#");
                            key = values[0];
                            if (values.length > 1) {
                                MmkvStore.putInt("parentId", Integer.parseInt(values[1]));
                            }
                        }
                    }
                    ApiService.getInstance().setChannel(key);
                    MmkvStore.putString("channel", key);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void onStepResult(Integer step) throws Exception {
        dispatchStartStep(step);
    }

    /**
     * Any error in the session check goes straight to one-key login; sNeedVerify is left
     * unchanged.
     */
    private void onCheckError(Throwable throwable) throws Exception {
        OneKeyLoginManager.getInstance().startOneKeyLogin(this);
    }

    public final void dispatchStartStep(int step) {
        switch (step) {
            case 0:
                sNeedVerify = true;
                OneKeyLoginManager.getInstance().startOneKeyLogin(this);
                break;
            case 1:
                //判断是否需要展示广告;
                splashRouted = true;
                // Reads the value stored by an earlier config reply. Its default of -1 (no reply
                // yet) goes straight to main. Otherwise the ad load starts after a 300 ms delay.
                if (MmkvStore.getInt("is_need_show_splash_ad", -1) == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAdFlow();
                        }
                    }, 300);
                } else {
                    navigateToMain();
                }
                //查询是否有需要展示的运营位广告
                fetchSplashAdConfig();
                break;
            case 2:
                sNeedVerify = false;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                sNeedVerify = true;
                startActivity(new Intent(this, PerfectInfoActivity1.class));
                finish();
                break;
            case 4:
                sNeedVerify = true;
                fetchUserCenter();
                break;
        }
    }

    /**
     * Success routes through routeByVerify. Failure opens the invitation-code screen and finishes
     * this activity.
     */
    public final void fetchUserCenter() {
        Disposable disposable = ApiService.getInstance().fetchUserCenter().subscribe(this::routeByVerify, new ApiCallback("/z3/jmgn/xgscgn") {
            @Override
            public void onFailure(ForestException exception) {
                InvitationCodeActivity.Companion.start(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
        disposables.add(disposable);
    }

    /**
     * The server's verify flag decides between the invitation-code screen (0) and the main screen;
     * both paths finish this activity.
     */
    private void routeByVerify(UserCenter userCenter) throws Exception {
        if (userCenter.getUserInfo().getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.start(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    public final void startAdFlow() {
        loadSplashAd();
    }

    /**
     * Requests a splash ad sized to the full screen, with a 3500 ms load timeout; a timeout or
     * error reaches onSplashLoadFail.
     */
    public final void loadSplashAd() {
        Log.d("Const.TAG", "ttSDK init status" + TTAdSdk.isInitSuccess());

        //穿山甲
        String ttCodeId;
        String ttAppId;
        String ttBannerCodeId;
        String mediaId;
        ttAppId = "YOUR_PANGLE_APP_ID";
        ttCodeId = "YOUR_SPLASH_CODE_ID";
        mediaId = "YOUR_MEDIATION_ID";
        ttBannerCodeId = "";

        MediationSplashRequestInfo csjMediationRequest = new MediationSplashRequestInfo(
                "pangle",//穿山甲mediationId为“pangle”
                mediaId,
                ttAppId,
                ttBannerCodeId) {

        };

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttCodeId)
                .setImageAcceptedSize(ScreenUtils2.getScreenWidth(this), ScreenUtils2.getScreenHeight(this))
                .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(csjMediationRequest).build()).build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before the load call, otherwise splashLoadListener would still be null on the
        // first load.
        initSplashListeners();
        ttAdNative.loadSplashAd(adSlot, splashLoadListener, 3500);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    @Override
    public void onStatusChanged() {

    }


    public final void fetchSplashAdConfig() {
        // SplashAdCallback holds only a weak reference, so a pending reply does not keep a closed
        // activity alive. Failures are ignored and the stored flag is left as it was.
        Disposable disposable = ApiService.getInstance().fetchSplashAd().subscribe(new SplashAdCallback(this), new ApiCallback("/z3/varhpa/pbz-mtfcxo") {
            @Override
            public void onFailure(ForestException exception) {

            }
        });
        disposables.add(disposable);

    }


    /**
     * @param appStyle  0，不展示闪屏广告，1，展示广告
     */
    private void checkIfShowAd(int appStyle) {
        if (appStyle == 1) {
            MmkvStore.putInt("is_need_show_splash_ad", 1);
            if (splashRouted) return;
            startAdFlow();
        } else {
            MmkvStore.putInt("is_need_show_splash_ad", 0);
            if (splashRouted) return;
            skipSplash();
        }
    }

    private void skipSplash() {
        navigateToMain();

    }

    /**
     * A nonzero "isUserNeedFaceAuth" shows the face-verification dialog instead; main then opens
     * from onFaceAuthResult.
     */
    public final void navigateToMain() {
        if (MmkvStore.getInt("isUserNeedFaceAuth", 0) == 0) {
            sNeedVerify = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showLoginVerifyDialog();
        }
    }


    /**
     * First-launch path: a blocked device gets a toast only, and a passing device also starts
     * statistics before initSdksAndCheckLogin.
     */
    private void onSimulatorCheck(boolean blocked, String message) {
        if (blocked) {
            ToastUtil.showToastBottom(this, "此应用不支持模拟器设备！");
        } else {
            App.getInstance().initStatistics();
            initSdksAndCheckLogin();
        }

    }

    private void onSimulatorResult(boolean blocked, String message) {
        if (blocked) {
            ToastUtil.showToastBottom(this, "此应用不支持模拟器设备！");
            finish();
        } else {
            initSdksAndCheckLogin();
        }
    }

    /**
     * The dialog is created once and reused; its token is refreshed from storage on each show.
     */
    public void showLoginVerifyDialog() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setResultListener(SplashActivity.this::onFaceAuthResult);
        }
        loginVerifyDialog.setToken(MmkvStore.getStringOr("token", ""));
        loginVerifyDialog.show();
    }

    /**
     * A failed verification leaves the dialog open for another try.
     */
    private void onFaceAuthResult(boolean success) {
        if (success) {
            loginVerifyDialog.dismiss();
            MmkvStore.putInt("isUserNeedFaceAuth", 0);
            sNeedVerify = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * An advSwitch of 1 means show the ad; a null bean or any other value means skip it.
     */
    public static class SplashAdCallback implements Consumer<SplashAdBean> {
        public WeakReference<SplashActivity> activityRef;

        public SplashAdCallback(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(SplashAdBean splashAdBean) {
            // Drops the reply if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SplashActivity activity = activityRef.get();
            if (splashAdBean == null || splashAdBean.getAdvSwitch() != 1) {
                activity.checkIfShowAd(0);
            } else {
                activity.checkIfShowAd(1);
            }
        }
    }

    /**
     * Draws content under a transparent status bar with dark icons, and leaves the navigation bar
     * unstyled.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
