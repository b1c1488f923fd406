/*
 * The settings screen shows the app version and image cache size, opens other screens from its
 * rows, clears image caches, checks for an app update and logs the user out. onCreate binds the
 * views, fills in the cache size and starts the version request. VersionCheckCallback stores
 * enableUpdate, the URL and the content, which the red dot and the version row's click both read.
 * Logout starts from the confirm dialog: requestLogout fetches the user's status, clearDataAndExit
 * wipes stored user data inside that stream, and logoutLocally then finishes the exit on the main
 * thread, guarded by mLoggingOut. Each of the three callback classes holds the activity through a
 * WeakReference and returns early once it has been collected.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.login.OneKeyLoginManager;

import app.user.UserManager;

import app.util.AppInfoUtils;
import app.util.FileUtils2;
import app.util.GestureLockStore;
import app.util.Logger;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;
import app.constant.AppPaths;
import app.api2.ApiService;
import app.api2.RetrofitClient;
import app.widget.ProgressCallback;
import app.util2.ClickFilter;
import io.reactivex.functions.Consumer;
import app.rx.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ApkVersionBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.UpdateVersionDialog;
import com.belnobex.tymy.widget.UserCenterItem;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {

    /**
     * Shows the cache size text, which is read from FileUtils2.getCacheSize on create and set to
     * "0KB" after a clear finishes.
     */
    @BindView(R.id.layout_clear)
    UserCenterItem mLayoutClear;


    @BindView(R.id.txt_title)
    TextView mTxtTitle;


    @BindView(R.id.tv_content1)
    TextView mTvContent1;


    /**
     * Visible only while enableUpdate is 1 and updateUrl is non-empty, as decided in
     * setUpdateInfo.
     */
    @BindView(R.id.tv_red_dot)
    TextView tvRedDot;           // 小红点

    /**
     * Created the first time showLogoutDialog runs and reused on later taps.
     */
    MainDialog logoutDialog;

    // 是否可以更新 1 可以 0 不可以
    private int enableUpdate = 0;
    // 更新弹窗专用
    private String updateUrl = "";
    /**
     * Passed to UpdateVersionDialog; stays empty until a version response with content arrives.
     */
    private String updateContent = "";
    /**
     * 退出登录防重复触发
     */
    private boolean mLoggingOut = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView and precede any use of the bound fields, which are
        // null until then.
        ButterKnife.bind(this);
        mTxtTitle.setText("设置");

        mTvContent1.setText("v " + AppInfoUtils.getVersionName());

        // Must run after binding because it writes into mLayoutClear.
        refreshCacheSize();
        // The loading indicator shown here is hidden by VersionCheckCallback on success or by the
        // error handler.
        checkVersion();
    }

    @OnClick({R.id.iv_back, R.id.layout_clear, R.id.layout_feedback_location, R.id.layout_blickList, R.id.layout_message_push, R.id.layout_account,
            R.id.layout_gesture_password, R.id.layout_about, R.id.btn_logout, R.id.layout_privacy, R.id.layout_person_info_order, R.id.layout_third_share_info_order,
            R.id.layout_user_agreement, R.id.layout_user_conceal, R.id.fl_app_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_clear:
                clearImageCache();
                break;
            case R.id.layout_message_push:
                startActivity(new Intent(SettingActivity.this, MessagePushActivity.class));
                break;
            case R.id.layout_feedback_location:
                startActivity(new Intent(SettingActivity.this, FeedbackLocationActivity.class));
                break;
            case R.id.layout_account:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.layout_gesture_password:
                // 设置屏幕锁
                UmengAnalyticsReporter.reportSimple("设置-设置开锁密码", 6021);
                Intent gp = new Intent(SettingActivity.this, AppLockActivity.class);
                gp.putExtra("from", SettingActivity.class.getSimpleName());
                startActivity(gp);
                break;
            case R.id.layout_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.btn_logout:
                // Clearing the flag lets a new confirmed logout pass the guard in logoutLocally
                // even if an earlier attempt already set it.
                mLoggingOut = false;    // 重置防重复标记
                showLogoutDialog();
                break;
            case R.id.layout_privacy:
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
                break;
            case R.id.layout_blickList:
                startActivity(new Intent(SettingActivity.this, BlacklistActivity.class));
                break;
            case R.id.layout_person_info_order:
                Intent intent = new Intent(SettingActivity.this, UserAgreementActivity.class);
                // The stored token is appended as a query parameter to the collected-information
                // page URL.
                String token = MmkvStore.getString("token");
                intent.putExtra("protocol", AppPaths.PRIVACY_INFO_URL + "?token=" + token);
                intent.putExtra("title", "已收集个人信息清单");
                startActivity(intent);
                break;
            case R.id.layout_third_share_info_order:
                Intent intent2 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent2.putExtra("protocol", AppPaths.PRIVACY_SDK_URL);
                intent2.putExtra("title", "第三方共享个人信息清单");
                startActivity(intent2);
                break;
            case R.id.layout_user_agreement:
                Intent intent3 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                // Falls back to baseUrl plus a fixed path when no "urlPact" value is stored; the
                // privacy row below does the same with "urlPolicy".
                intent3.putExtra("protocol", MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/tymy/user.html"));
                intent3.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent3);
                break;
            case R.id.layout_user_conceal:
                Intent intent4 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent4.putExtra("protocol", MmkvStore.getStringOr("urlPolicy", RetrofitClient.baseUrl + "/privacy/tymy/policy.html"));
                intent4.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent4);
                break;
            case R.id.fl_app_version:
                // A fast repeat tap is ignored, so only one dialog or toast results.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // Same test that shows the red dot, so the dialog opens exactly when the dot is
                // visible; enableUpdate 1 with an empty URL, or a failed version request that
                // leaves enableUpdate at 0, shows the toast instead.
                if (enableUpdate == 1 && !TextUtils.isEmpty(updateUrl)) {
                    showUpdateDialog(updateUrl);
                } else {
                    ToastUtil.showToastBottom(SettingActivity.this, "当前已是最新版本");
                }
                break;
        }
    }

    /**
     * 清理图片缓存
     */
    private void clearImageCache() {
        // Glide requires clearMemory on the main thread, so it is called here directly rather than
        // inside the stream.
        Glide.get(App.getInstance()).clearMemory();
        // The empty string only carries one emission: doOnNext runs the disk clearing on the
        // scheduler chosen by applySchedulers, then ClearCacheCallback updates the row; an
        // exception from the clearing goes to ApiCallback instead.
        Disposable subscription = Observable.just("")
                .doOnNext(result -> clearDiskCache2(result))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ClearCacheCallback(this), new ApiCallback(""));
        // Kept in the inherited disposables container alongside this screen's other subscriptions.
        disposables.add(subscription);
    }

    /**
     * 清理图片磁盘缓存
     */
    private static void clearDiskCache2(String result) throws Exception {
        // 清理Glide的磁盘缓存
        Glide.get(App.getInstance()).clearDiskCache();
        // 清理应用的图片缓存
        FileUtils2.clearImageCache();
    }

    /**
     * 清理图片磁盘缓存回调
     * 使用弱引用避免内存泄漏
     */
    private static class ClearCacheCallback implements Consumer<String> {
        /**
         * Weak so a slow disk clear does not keep a closed screen reachable.
         */
        private WeakReference<SettingActivity> activityRef;

        public ClearCacheCallback(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(String result) {
            if (activityRef == null) {
                return;
            }
            // get returns null once the activity has been collected, and the UI update is then
            // skipped.
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Writes a fixed "0KB" instead of measuring the cache again.
            activity.mLayoutClear.setContent("0KB");
            // Uses the application context, so the toast does not depend on the activity.
            ToastUtil.showToastBottom(App.getInstance(), "已清除图片缓存");
        }
    }

    /**
     * 本地退出登录，防止重复触发。
     */
    private void logoutLocally() {
        // Both the success callback and the error branch of requestLogout reach here; after the
        // first pass sets the flag, any later call returns until the logout button resets it.
        if(mLoggingOut){
            return;
        }
        mLoggingOut=true;
        UmengAnalyticsReporter.reportSimple("正常退出登录", 11003);
        //清除云信数据
        NimHelper.logout2();
        // Drops in-memory images so none belonging to the old account remain.
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().startOneKeyLogin(this);
        // Called last, after the login flow has been started from this activity.
        App.finishOthers(this, SettingActivity.class);
    }

    private void requestLogout() {
        // The status response is only a trigger: clearDataAndExit runs in doOnNext before
        // observeOn, so it runs wherever the request emits, and logoutLocally runs afterwards on
        // the main thread.
        Disposable subscription = ApiService.getInstance().fetchOwnStatus()
                .doOnNext(response -> clearDataAndExit(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutCallback(this), new ApiCallback("") {
                    // A failed status request still logs the user out locally. This path calls
                    // clearDataAndExit itself.
                    @Override
                    public void onError(ForestException exception) {
                        // The catch keeps a failure while clearing data from blocking the local
                        // logout that follows.
                        try {
                            clearDataAndExit(null);
                        } catch (Exception e) {
                            Logger.logError("SettingActivity", "clearDataAndExit: " + e);
                        }
                        // 拉取失败仍继续退出（统一走 guard 兜底）
                        logoutLocally();
                    }
                });
        // Tracked like the other requests so the subscription can be disposed with the screen.
        disposables.add(subscription);
    }

    /**
     * 退出登录回调
     * 使用弱引用避免内存泄漏
     */
    private static class LogoutCallback implements Consumer<ResultObject> {
        private WeakReference<SettingActivity> activityRef;

        public LogoutCallback(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject response) {
            if (activityRef == null) {
                return;
            }
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The guard inside logoutLocally makes a repeat delivery harmless.
            activity.logoutLocally();
        }
    }

    /**
     * The response is never read. This runs inside the request chain once the status request has
     * produced a result, or from its error branch; any exception it throws goes to the caller.
     */
    private static void clearDataAndExit(ResultObject response) throws Exception{
        // 统计：正常退出登录。
        UmengAnalyticsReporter.onLogout();
        //清理数据 退出到登录界面
        Logger.logError("SettingActivity", "doNext3: 清理数据 退出到登录界面");
        //清除屏幕锁信息
        new GestureLockStore().clearPattern();
        // Part of a fixed sequence of clears: gesture pattern, user info, session values and then
        // image files; an exception at any step skips the steps after it.
        UserManager.getInstance().clearUserInfo();
        // 清除登录会话数据
        MmkvStore.clearUserSession();
        // 清理图片缓存
        FileUtils2.clearImageCache();
    }

    // 弹窗显示最新版本
    private void showUpdateDialog(String downloadUrl) {
        // Content comes from the field set by setUpdateInfo; the URL is passed in by the caller.
        UpdateVersionDialog dialog = new UpdateVersionDialog(SettingActivity.this, downloadUrl, updateContent);
        dialog.show();
    }

    /**
     * enableUpdate must already be assigned before this runs, because the dot's visibility is
     * decided from it together with the new URL.
     */
    private void setUpdateInfo(String url, String content) {
        updateUrl = url;
        updateContent = content;
        if (enableUpdate == 1 && !TextUtils.isEmpty(updateUrl)) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.GONE);
        }
    }

    private void checkVersion() {
        // Hidden again in VersionCheckCallback or in onError below.
        showLoading(getString(R.string.loading));
        // 获取新版本信息
        Disposable subscription = ApiService.getInstance().fetchApkVersion()
                .subscribe(new VersionCheckCallback(this), new ApiCallback("/z3/zgnmfrs/xogxi-zgnmfrs") {

                    @Override
                    public void onError(ForestException exception) {
                        // Only the loading indicator is cleared; enableUpdate stays at its
                        // previous value, which is 0 on a fresh screen.
                        hideLoading();
                    }
                });
        disposables.add(subscription);
    }

    /**
     * 版本检查回调
     * 使用弱引用避免内存泄漏
     */
    private static class VersionCheckCallback implements Consumer<ApkVersionBean> {
        private WeakReference<SettingActivity> activityRef;

        public VersionCheckCallback(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ApkVersionBean response) {
            if (activityRef == null) {
                return;
            }
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Loading is hidden before the null check so it also disappears when no data is
            // returned.
            activity.hideLoading();
            if (response == null) {
                // With a null response, setUpdateInfo is not called, so updateUrl and the red dot
                // keep their earlier state.
                activity.enableUpdate = 0;
                return;
            }
            // Assigned before setUpdateInfo, which reads it.
            activity.enableUpdate = response.getEnableUpdate();
            activity.setUpdateInfo(response.getUrl(), response.getContent());
        }
    }


    /**
     * 显示退出登录提示弹框
     */
    private void showLogoutDialog() {
        String title = "确定退出登录吗？";
        // Title and callback are set only when the dialog is first built; each later tap just
        // shows it again.
        if (logoutDialog == null) {
            logoutDialog = new MainDialog(SettingActivity.this);
            logoutDialog.showTitle(title);
            logoutDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int data) {

                    // The confirm path; the int argument is ignored, and cancel does nothing.
                    requestLogout();
                }

                @Override
                public void cancel() {

                }
            });
        }
        logoutDialog.show();
    }


    private void refreshCacheSize() {
        // The size text is shown exactly as FileUtils2 formats it.
        mLayoutClear.setContent(FileUtils2.getCacheSize());
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applied after the base class setup, so these settings take precedence for this screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(true).keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

}
