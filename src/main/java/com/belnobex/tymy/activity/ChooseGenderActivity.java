/*
 * Runs the gender step of profile completion. Tapping either option image switches mGender between
 * 0 and 1, updates the selected state and animates the matching picture in and the other out.
 * Confirming opens a dialog: for 0 it calls completeProfile directly, for 1 it opens
 * PerfectInfoActivity1 with the gender as an extra. completeProfile posts default profile values
 * through ApiService; on success it passes the result to NimHelper, opens the invitation-code
 * screen and calls App.finishOthers with MainActivity. Back, from either the header image or the
 * system button, goes through a confirm dialog that clears the stored session and starts one-tap
 * login.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.login.OneKeyLoginManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.AnimRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.iv_clickMale)
    public ImageView mIvClickMale;
    @BindView(R.id.iv_clickFemale)
    public ImageView mIvClickFemale;
    // 0 男性，1 女性
    public int mGender = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        ButterKnife.bind(this);
        // initView marks the male option as selected, matching mGender's default of 0.
        initView();

        // The view event is reported once each time the activity is created.
        UmengAnalyticsReporter.onEvent(this, "perfect_info_view_one");
    }

    public final void initView() {
        mIvClickMale.setSelected(true);
        mIvClickFemale.setSelected(false);
    }

    /**
     * Both dialogs are created on first use and then reused, so each callback is set only once.
     */
    public MainDialog mAffirmDialog;
    public MainDialog mBackDialog;

    public final void showAffirmDialog() {
        if (mAffirmDialog == null) {
            mAffirmDialog = new MainDialog(this);
            mAffirmDialog.showTitle(getString(R.string.choose_gender_affirm_title));
            mAffirmDialog.showTip(getString(R.string.choose_gender_affirm_content));
            mAffirmDialog.setCallback(mGenderDialogListener);
        }
        // Prevents showing the dialog a second time while it is already up.
        if (mAffirmDialog.isShowing())
            return;
        mAffirmDialog.show();
    }

    /**
     * This listener is built once but reads mGender when the user confirms. A change of option
     * after the dialog was first shown therefore still takes effect.
     */
    public ProgressCallback mGenderDialogListener = new ProgressCallback() {
        @Override
        public void onProgress(int s) {
            if (mGender == 0) {
                // 男性直接完善资料
                completeProfile();
            } else {
                Intent intent = new Intent(ChooseGenderActivity.this, PerfectInfoActivity1.class);
                intent.putExtra("gender", mGender);
                startActivity(intent);
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 埋点：选择性别时，客户端的上报。
     * 确认后：
     * 1. 男性调用接口
     * 2. 女性跳页面
     */
    @OnClick({R.id.confirm, R.id.iv_clickMale, R.id.iv_clickFemale, R.id.iv_image})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //女性注册
            case R.id.iv_clickFemale:
                // A tap on the option that is already selected returns early, so no event is
                // reported and no animation restarts.
                if (mGender == 1) {
                    return;
                }
                UmengAnalyticsReporter.reportSimple("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u6027\u522b\u9009\u62e9-\u5973\u6027", 1507);

                mGender = 1;
                mIvClickFemale.setSelected(true);
                mIvClickMale.setSelected(false);

                // The picture is made visible before its enter animation so it is drawn while
                // animating. The visibility passed to animateVisibility is applied only when the
                // animation ends.
                mIvFemale.setVisibility(View.VISIBLE);
                animateVisibility(mIvFemale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                // The other picture stays visible until its exit animation ends, and then becomes
                // GONE.
                animateVisibility(mIvMale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            //男性注册
            case R.id.iv_clickMale:
                if (mGender == 0) {
                    return;
                }
                UmengAnalyticsReporter.reportSimple("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u6027\u522b\u9009\u62e9-\u7537\u6027", 1506);

                mGender = 0;
                mIvClickFemale.setSelected(false);
                mIvClickMale.setSelected(true);
                mIvMale.setVisibility(View.VISIBLE);
                animateVisibility(mIvMale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                animateVisibility(mIvFemale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            //返回
            case R.id.iv_image:
                showBackDialog();
                break;
            //确定
            case R.id.confirm:
                showAffirmDialog();
                break;
        }
    }

    public final void animateVisibility(final ImageView image, final int visibility, @AnimRes int animRes) {
        // The running animation's listener is detached before clearing, because clearing ends that
        // animation and would fire its onAnimationEnd. Example: male is exiting toward GONE and
        // the user quickly taps male again. Without this step, the cleared exit would hide the
        // picture that the new enter animation is showing.
        Animation running = image.getAnimation();
        if (running != null)
            running.setAnimationListener(null);
        image.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, animRes);
        // The listener is set just after starting; it still takes effect, because the animation
        // runs on later frames.
        image.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 埋点：返回按钮 --- 注册完善资料页1-返回
     * 弹出确认提示框
     * 1. 确定 --- 注册完善资料页1-返回-确认退出
     * 2. 取消 --- 无操作
     */
    public final void showBackDialog() {
        // Reported on every back attempt, before any dialog is shown.
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-返回", 1509);
        if (mBackDialog == null) {
            mBackDialog = new MainDialog(this);
            mBackDialog.showTitle(getString(R.string.choose_gender_back_title));
            mBackDialog.showContent(getString(R.string.choose_gender_back_content));
            mBackDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int s) {
                    UmengAnalyticsReporter.reportSimple("注册完善资料页1-返回-确认退出", 1510);
                    // Confirming clears the stored session and starts one-tap login; this activity
                    // is not finished here.
                    MmkvStore.clearUserSession();
                    OneKeyLoginManager.getInstance().startOneKeyLogin(ChooseGenderActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (mBackDialog.isShowing())
            return;
        mBackDialog.show();
    }

    /**
     * 完成性别选择
     */
    public final void completeProfile() {
        // The progress dialog is non-cancelable so the user cannot dismiss it while the request
        // runs. It is dismissed in the error callback and in GenderCompleteCallback.
        showProgress("");
        if (progressDialog != null)
            progressDialog.setCancelable(false);
        // Falls back to 0 when no uid is stored, which makes the nickname "0".
        long uid = MmkvStore.getLong("uid", 0L);
        // 默认信息
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("gender", mGender);
        map.put("age", 0);
        map.put("nickname", uid + "");
        map.put("avatar", "public/default-head.png");
        map.put("blurAvatar", "public/default-head.png");
        // The tag is sent as a string holding a one-element bracketed array with a quoted entry.
        map.put("tag",
                "[" + "\"" + "没有特定喜好" + "\"" + "]");
        map.put("shareUid", MainActivity.emptyText);
        Disposable disposable = ApiService.getInstance()
                .updateUserProfile(map)
                .subscribe(new GenderCompleteCallback(this),
                        new ApiCallback("/z3/jmgn/xrukagcg") {
                            @Override
                            public void onError(ForestException e) {
                                // Progress is dismissed before the toast so the screen can be used
                                // again after a failure.
                                ChooseGenderActivity.this.dismissProgress();
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "完善资料失败" : msg);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 完善资料成功回调
     */
    public static class GenderCompleteCallback implements Consumer<UserInfo> {

        public WeakReference<ChooseGenderActivity> activityRef;

        public GenderCompleteCallback(ChooseGenderActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // This runs before the reference check, so the returned info is passed on even if the
            // activity is gone. The remaining steps need the activity.
            NimHelper.onUserInfoUpdated(userInfo);
            if (activityRef == null || activityRef.get() == null) return;
            ChooseGenderActivity activity = activityRef.get();
            activity.dismissProgress();
            InvitationCodeActivity.Companion.start(activity);
            App.finishOthers(activity, MainActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same confirm dialog as the header arrow and does
        // not call super, so back never closes the activity directly.
        showBackDialog();
    }

}
