/*
 * Application subclass that sets up process-wide libraries, tracks whether the app is in the
 * foreground, and keeps a list of activities for bulk finishing. onCreate does the early setup,
 * and it starts ads and statistics only when the "UserAgreement" flag is stored. initSdks
 * registers the lifecycle callbacks and starts the third-party SDKs, and its OAID callback passes
 * through initDeviceId, which posts reportDeviceId to the main thread. The callbacks count started
 * activities. When the count goes from 0 to 1 or from 1 to 0, they record timestamps, report
 * analytics events and switch the chat account state, and on return to the foreground they call
 * checkAuth. checkAuth keeps its pending request in subscription and disposes it once a result or
 * a failure arrives.
 */
package com.belnobex.tymy;

import app.api2.ApiService;
import app.im.NimHelper;
import app.login.AdManager;
import app.login.PushInitializer;
import app.util.CustomToastStyle;
import app.util.DeviceIdManager;
import app.util.MmkvStore;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.plugins.RxJavaPlugins;

import app.subscriber.ApiCallback;

import io.reactivex.disposables.Disposable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.belnobex.tymy.bean.respond.AuthFaceidBean;
import com.belnobex.tymy.exception.ForestException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class App extends Application {
    /**
     * Set in onCreate and returned by getInstance and getContext, so both return null until
     * onCreate has run.
     */
    public static App instance;
    /**
     * Empty until initDeviceId runs. reportDeviceId sends whatever value is here at the time it
     * runs.
     */
    public static String deviceId = "";
    /**
     * Filled only through addActivity and removeActivity. The finish helpers iterate over it.
     */
    public final List<Activity> activities = new LinkedList<>();
    /**
     * Holds the latest checkLoginDefault subscription. Each checkAuth call overwrites it without
     * disposing the previous one.
     */
    public Disposable subscription;

    /**
     * Takes the id only if it is non-empty and differs from the fixed all-zero string, and then
     * persists it under "deviceId". Otherwise it uses DeviceIdManager's id and does not persist it
     * here. In both cases the report is posted to the main looper, so reportUuid runs on the main
     * thread whatever thread the callback used.
     */
    private void initDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && !"00000000-0000-0000-0000-000000000000".equals(deviceId)) {
            App.deviceId = deviceId;
            MmkvStore.putString("deviceId", deviceId);
        } else {
            App.deviceId = DeviceIdManager.getInstance(this).getDeviceId();
        }
        new Handler(Looper.getMainLooper()).post(App::reportDeviceId);
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) -> {
            layout.setThemeColors(R.color.white, R.color.themeColor);
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.setDrawableSize(20.0F);
            return footer;
        });
    }

    /**
     * Compares exact runtime classes, so subclasses of exceptClass are finished while every
     * instance of exceptClass is kept. Unlike the helpers below, it casts to App without an
     * instanceof check.
     */
    public static void finishOthers(Activity activity, Class<? extends Activity> exceptClass) {
        for (Activity a : ((App) activity.getApplication()).activities) {
            if (a.getClass() != exceptClass) {
                a.finish();
            }
        }
    }

    /**
     * Does nothing unless the application is an App.
     */
    public static void finishAllActivities(Application application) {
        if (application instanceof App) {
            for (Activity a : ((App) application).activities) {
                a.finish();
            }
        }
    }

    /**
     * A null activity does nothing.
     */
    public static void exitApp(Activity from) {
        if (from != null) {
            Application application = from.getApplication();
            finishAllActivities(application);
        }
    }

    public static void addActivity(Activity activity) {
        if (activity != null && activity.getApplication() instanceof App) {
            List<Activity> activities = ((App) activity.getApplication()).activities;
            // The contains check means each instance is listed at most once, even if addActivity
            // is called repeatedly.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null && activity.getApplication() instanceof App) {
            ((App) activity.getApplication()).activities.remove(activity);
        }
    }

    /**
     * Stays 0 until the last started activity first stops. The wake-up report is skipped while it
     * is 0.
     */
    public long backgroundTime;
    /**
     * Activities started minus activities stopped; 0 means no activity is visible.
     */
    public int activityCount;
    public long sessionTimeout = 60 * 1000;
    /**
     * Set in onCreate and again on each return to the foreground. Stay time is measured from it.
     */
    public static long launchTime;

    public static void reportDeviceId() {
        ApiService.getInstance().reportUuid(deviceId);
    }

    public static void onError(Throwable e) throws Exception {

    }

    public boolean isDebuggable() {
        // True when the debuggable bit is set in the application flags.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // From Android P on, processes may not share a WebView data directory. The process-name
        // suffix gives each process its own directory. It must be set before any WebView is created in
        // this process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }

        ToastUtils.init(this, new CustomToastStyle(this));
        // Initialized before the MmkvStore reads that follow.
        MMKV.initialize(this);
        //初始化  在同意协议之后执行即可
        if (MmkvStore.getBoolean("UserAgreement", false)) {
            AdManager.initIfNeeded(this);
        }
        if (MmkvStore.getBoolean("UserAgreement", false)) {
            initStatistics();
        }
        // Replaces RxJava's default global error handling, so errors that cannot be delivered go
        // to onError.
        RxJavaPlugins.setErrorHandler(App::onError);
        launchTime = System.currentTimeMillis();

    }

    public void initSdks() {
        // Each call registers another callback set, so calling initSdks twice would change
        // activityCount twice per event.
        registerActivityCallbacks();

        CtAuth.getInstance().init(getInstance(), "YOUR_CT_APP_ID", "YOUR_CT_APP_SECRET", false);

        PushInitializer.preInit(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Global player config: uses the ExoPlayer factory and allows playback on mobile data.
        VideoViewConfig build = VideoViewConfig.newBuilder()
                .setPlayOnMobileNetwork(true)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(build);

        //OAID
        try {
            // The OAID arrives later through the callback. If getOaid throws here, initDeviceId is
            // not called from this path.
            UMConfigure.getOaid(this, oaid -> initDeviceId(oaid));
        } catch (Exception ignored) {
        }
        HuaweiAnalyticsReporter.init();
    }

    public static void checkAuthOf(App app) {
        app.checkAuth();
    }

    /**
     * Skips the request when no token is stored or ApiService.latitude is "0". On a true result it
     * posts AuthFaceidBean.
     */
    public final void checkAuth() {
        if (TextUtils.isEmpty(MmkvStore.getString("token"))) {
            return;
        }
        if ("0".equals(ApiService.latitude)) {
            return;
        }
        // The assignment happens only after subscribe returns. If the source emitted
        // synchronously, onAuthResult would see the previous subscription.
        subscription = ApiService.getInstance().checkLoginDefault()
                .subscribe((Boolean aBoolean) -> App.this.onAuthResult(aBoolean), new ApiCallback("/z3/jmgn/xogxi-arvfs") {
                    @Override
                    public void onFailure(ForestException e) {
                        if (subscription != null && !subscription.isDisposed()) {
                            subscription.dispose();
                        }
                    }
                });
    }

    /**
     * Unboxing throws if a null Boolean is emitted. Disposal happens after the event is posted,
     * whatever the result.
     */
    private void onAuthResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            EventBus.getDefault().post(new AuthFaceidBean());
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void initOpenInstall() {
        OpenInstall.init(this); //初始化OpenInstall

        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(final AppData appData) {
                //获取渠道数据
                String channelData = appData.getData();
                // Empty channel data is skipped. JSON.parseObject can return null, which is
                // checked before reading "channel_id".
                if (!TextUtils.isEmpty(channelData)) {
                    JSONObject data = JSON.parseObject(channelData);
                    if (data != null) {
                        ApiService.getInstance().setChannel(data.getString("channel_id"));
                    }
                }
            }
        });
    }

    /**
     * Only onActivityStarted and onActivityStopped do any work.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                //APP 打开
                if (activityCount == 0) {
                    NimHelper.setChattingAllAccount();
                }
                if (activityCount == 0) {
                    launchTime = System.currentTimeMillis();
                }
                if (activityCount == 0) {
                    if (backgroundTime > 0) {
                        // 计算应用处于后台的时间
                        long backgroundDuration = System.currentTimeMillis() - backgroundTime;
                        if (backgroundDuration > 30 * 1000) {
                            // 应用从后台重新进入前台且时间间隔大于30s
                            // 客户端唤醒
                            UmengAnalyticsReporter.reportSimple("客户端唤醒", 7501);
                        }
                    }
                    // The login check reruns on every return to the foreground.
                    checkAuth();
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is decremented before the test, so 0 here means this stop sent the app
                // to the background.
                activityCount--;
                if (activityCount == 0) {
                    backgroundTime = System.currentTimeMillis();
                    long stayDuration = System.currentTimeMillis() - launchTime;
                    TreeMap<String, Object> params = new TreeMap<>();
                    // Integer division truncates: a stay of 95800 ms is reported as 95.
                    params.put("stay_time", stayDuration / 1000);
                    // APP使用时长 停留时间 单位为秒
                    UmengAnalyticsReporter.reportEvent("APP使用时长", 7502, params);
                    NimHelper.resetChattingAccount();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    /** Other name of getInstance() used by some screens. */
    public static App getContext() {
        return instance;
    }

    /**
     * Called from onCreate only when the agreement flag is stored.
     */
    public void initStatistics() {
        NimHelper.initNim(this);
    }


}
