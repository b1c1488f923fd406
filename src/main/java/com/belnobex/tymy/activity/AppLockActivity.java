/*
 * Runs a gesture-pattern app lock in one of two modes chosen by the "from" extra: "SplashActivity"
 * unlocks at launch, and "SettingActivity" sets, changes or removes the pattern. Each finished
 * drawing passes from PatternController to handlePattern and then to checkPattern, and the drawing
 * is wiped 600 ms later. Across drawings the activity keeps pattern (the first drawing),
 * confirmedPattern (a matched second drawing), isSettingNewPattern, and remainingAttempts. The
 * confirm button saves confirmedPattern. Too many failed attempts, or the cancel or login buttons
 * on the splash path, call logout and then start one-key login.
 */
package com.belnobex.tymy.activity;

import app.login.OneKeyLoginManager;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util.FileUtils2;
import app.util.Logger;
import app.util.GestureLockStore;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.widget.LockPatternView;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MainTwoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.widget.PatternController;
import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import analytics.UmengAnalyticsReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppLockActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.lock_pattern_view)
    public LockPatternView mLockPatternView;
    @BindView(R.id.txt_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_icon)
    public RoundedImageView mIvIcon;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_warning)
    public TextView mWarning;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.tv_login)
    public TextView mTvLogin;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_success)
    public LinearLayout mLlSuccess;
    /**
     * Created in init; it answers whether a pattern is stored, checks drawings against it, and
     * saves or clears it.
     */
    public GestureLockStore lockHelper;
    /**
     * checkPattern handles only "SplashActivity" and "SettingActivity"; drawings under any other
     * value change nothing.
     */
    public String from;
    public MainDialog dialog;
    /**
     * Decremented before it is shown, so the first wrong drawing shows 4 and the fifth shows 0 and
     * opens the too-many-attempts dialog. Only a correct verification in settings mode resets it
     * to 5.
     */
    public int remainingAttempts = 5; // 定义解锁失败剩余次数
    /**
     * An empty list means the first drawing of a new pattern is still expected.
     */
    public List<LockPatternView.PatternCell> pattern = new ArrayList<>(9); // 新图案
    /**
     * Filled only when the second drawing matches the first; this is what the confirm button
     * saves.
     */
    public List<LockPatternView.PatternCell> confirmedPattern = new ArrayList<>(); // 新图案
    /**
     * Set by the set-new choice in showSetOrCancelDialog, so later drawings skip verifying the old
     * pattern.
     */
    public boolean isSettingNewPattern = false;
    public MainTwoDialog twoButtonDialog;
    /**
     * Runs 600 ms after a drawing, so it checks for a null view field in case the bindings are
     * gone by then.
     */
    public Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            if (mLockPatternView != null)
                mLockPatternView.clearPattern();
        }
    };

    /**
     * The delay leaves the Wrong display mode visible for a moment before the cells are wiped. It
     * is posted even when checkPattern has already finished the activity.
     */
    private void handlePattern(List<LockPatternView.PatternCell> cells) {
        checkPattern(cells);
        mLockPatternView.postDelayed(clearPatternRunnable, 600);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        init();
    }

    public final void init() {
        // On the launch path the back arrow and toolbar are hidden and the login link is shown;
        // the avatar falls back to the app logo when no user info is stored.
        if ("SplashActivity".equals(from)) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            iv_image.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                Glide.with(this).load(userInfo.getAvatar()).into(mIvIcon);
            } else {
                mIvIcon.setImageResource(R.mipmap.app_logo);
            }
            mIvIcon.setVisibility(View.VISIBLE);
            mTvTitle.setText("APP开锁密码");
        } else {
            mTvTitle.setText("设置APP开锁密码");
        }
        lockHelper = new GestureLockStore();
        // The controller receives the view's pattern events and passes each finished drawing to
        // handlePattern.
        PatternController controller = new PatternController(mLockPatternView);
        controller.setListener(this::handlePattern);
        mLockPatternView.setOnPatternListener(controller);
        mLockPatternView.setTactileFeedbackEnabled(true);
        // The first prompt depends on whether a pattern is already stored: verify the old one, or
        // draw a new one.
        mWarning.setText(lockHelper.isGestureSet() ?
                R.string.user_center_app_lock_warning_open : R.string.user_center_app_lock_warning_new);
    }


    @OnClick({R.id.iv_image, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                UmengAnalyticsReporter.reportSimple("设置-设置开锁密码-返回", 6022);
                finish();
                break;
            // tv_cancel becomes visible after the first drawing of a new pattern. On the launch
            // path it instead logs out and starts one-key login.
            case R.id.tv_cancel:
                if ("SplashActivity".equals(from)) {
                    logout();
                    OneKeyLoginManager.getInstance().startOneKeyLogin(this);
                } else {
                    mWarning.setText(R.string.user_center_app_lock_warning_open);
                    // Clears the first drawing, so the next drawing starts the set-up again.
                    pattern.clear();
                    mLockPatternView.clearPattern();
                    mTvConfirm.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_confirm:
                // The pattern is saved in two places. The encoded copy under "AppLock" is what
                // checkPattern reads to reject reusing the old pattern. The 1200 ms delay keeps
                // the success view on screen before the activity finishes.
                mLlSuccess.setVisibility(View.VISIBLE);
                // 保存设置图案
                lockHelper.savePattern(confirmedPattern);
                MmkvStore.putString("AppLock", GestureLockStore.encodePattern(confirmedPattern));
                mLockPatternView.postDelayed(this::finish, 1200);
                break;
            case R.id.tv_login:
                logout();
                OneKeyLoginManager.getInstance().startOneKeyLogin(this);
                break;
        }
    }

    /**
     * Checks run in a fixed order in settings mode: the minimum length, then the new-pattern rules
     * or verification of the old pattern, then the first-drawing and second-drawing steps. When no
     * pattern is stored and isSettingNewPattern is false, control goes straight to the
     * first-drawing step.
     */
    public final void checkPattern(List<LockPatternView.PatternCell> cells) {
        // 根据来源的activity不同，进行不同的处理
        switch (from) {
            case "SplashActivity":
                // Splash界面，密码错误重新输入，连续5次删除当前的用户信息跳转到一键登录
                if (lockHelper.isGestureSet() && !lockHelper.checkPattern(cells)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                    if (remainingAttempts <= 0) showTooManyAttemptsDialog();
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
                break;
            case "SettingActivity":
                // 设置界面，设置密码，可以取消APP开锁密码
                if (cells.size() < 4) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_min_points);
                    return;
                }
                if (isSettingNewPattern) {
                    // A second drawing that differs from the first is rejected here. A drawing
                    // equal to the stored "AppLock" pattern is rejected next, even as a first
                    // drawing, so the new pattern must differ from the old one.
                    if (!pattern.isEmpty() && !lockHelper.patternsEqual(pattern, cells)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }
                    List<LockPatternView.PatternCell> list = GestureLockStore.parsePattern(MmkvStore.getString("AppLock"));
                    if (lockHelper.patternsEqual(list, cells)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_match);
                        return;
                    }
                } else if (lockHelper.isGestureSet()) {
                    // 验证当前图案
                    if (lockHelper.checkPattern(cells)) {
                        remainingAttempts = 5;
                        showSetOrCancelDialog();// 显示设置或取消开锁密码的对话框
                    } else {
                        // 验证失败，进行处理
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                        if (remainingAttempts <= 0) showTooManyAttemptsDialog();
                    }
                    return;
                }
                // The first valid drawing is only remembered; saving needs a matching second
                // drawing and then a press of tv_confirm.
                if (pattern.isEmpty()) {
                    // 绘制第一次图案
                    pattern.addAll(cells);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mWarning.setText(R.string.user_center_app_lock_warning_again);
                    return;
                }
                if (lockHelper.patternsEqual(pattern, cells)) {
                    // 保存确认后的图案
                    confirmedPattern.clear();
                    confirmedPattern.addAll(cells);
                    mWarning.setText("");
                    mTvConfirm.setVisibility(View.VISIBLE);
                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                }
                break;
        }
    }

    /**
     * Created once and reused. Both of its actions log out: confirm then starts one-key login, and
     * cancel closes this screen.
     */
    public final void showTooManyAttemptsDialog() {
        if (dialog == null) {
            dialog = new MainDialog(this);
            dialog.showTitle("解锁次数超过限制");
            dialog.showContent("请重新登录");
            dialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int state) {
                    logout();
                    OneKeyLoginManager.getInstance().startOneKeyLogin(AppLockActivity.this);
                }

                @Override
                public void cancel() {
                    logout();
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示设置或取消开锁密码对话框
     */
    public final void showSetOrCancelDialog() {
        // Built once on first use; the isShowing guard stops a second show while it is already
        // open.
        if (twoButtonDialog == null) {
            twoButtonDialog = new MainTwoDialog(this);
            twoButtonDialog.showTitle("你希望设置新的开锁密码，还是取消开锁密码？");
            twoButtonDialog.showConfirm("设置新密码");
            twoButtonDialog.showConfirm2("取消开锁密码");
            twoButtonDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int state) {
                    // State 0 starts a new pattern with an empty first drawing. Any other state
                    // removes the stored pattern and closes the screen.
                    if (state == 0) {
                        isSettingNewPattern = true;
                        pattern.clear();
                        mWarning.setText(R.string.user_center_app_lock_warning_new);
                    } else {
                        UmengAnalyticsReporter.reportSimple("设置-设置开锁密码-取消设置开锁密码", 6023);
                        lockHelper.clearPattern();
                        finish();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        if (twoButtonDialog.isShowing()) return;
        twoButtonDialog.show();
    }

    public final void logout() {
        // Glide requires clearDiskCache off the main thread and clearMemory on it, hence the split
        // around observeOn. Local data is cleared whether fetchOwnStatus emits or fails. Callers
        // start login right after this returns, without waiting for the request.
        Disposable subscribe = ApiService.getInstance().fetchOwnStatus()
                .doOnNext(this::onLogoutResult)
                .doOnError(e -> onLogoutResult(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearMemoryConsumer(this), new ApiCallback("/z3/arvfs/rjc"));
        // ClearMemoryConsumer runs on the main thread after observeOn, once fetchOwnStatus has
        // emitted and the local data has been cleared.
        compositeDisposable.add(subscribe);
    }

    /**
     * The result is ignored, since this is also called with null from the error path. It clears
     * the stored pattern, the user info, the session, the Glide disk cache and the image cache, in
     * that order.
     */
    private void onLogoutResult(ResultObject o) throws Exception {
        lockHelper.clearPattern();
        //清理数据 退出到登录界面
        Logger.logError("AppLockActivity", "doNext2: 清理数据 退出到登录界面");
        UserManager.getInstance().clearUserInfo();
        MmkvStore.clearUserSession();
        Glide.get(App.getInstance()).clearDiskCache();
        FileUtils2.clearImageCache();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Fits content below the status bar with dark status-bar text, keeps the soft keyboard
        // hidden, and leaves the navigation bar alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * A static class holding a WeakReference, so the request does not keep the activity alive. If
     * the activity is gone, the memory cache is not cleared.
     */
    public static class ClearMemoryConsumer implements Consumer<ResultObject> {

        public WeakReference<AppLockActivity> activityRef;

        public ClearMemoryConsumer(AppLockActivity appLockActivity) {
            activityRef = new WeakReference<>(appLockActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            Glide.get(App.getInstance()).clearMemory();
        }
    }
}
