/*
 * Runs a staged verification flow inside one activity by swapping fragments into a single
 * container. onCreate loads the current user, reads the event code, reports entry analytics and
 * requests the verification progress. The response arrives through ProgressCallback, which passes
 * the bean to applyProgress. applyProgress stores the status and picks a step, and showStep builds
 * or reuses that step's fragment, updates the step labels and commits it. The step is saved under
 * "VerifySteps" so a later response can resume there, and exitConfirmEnabled decides whether back
 * shows an exit dialog or leaves at once.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.VerifyProgressBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.BaseFragment;
import com.belnobex.tymy.fragment.VerifyFragment;
import com.belnobex.tymy.fragment.VerifyPublicNumberFragment;
import com.belnobex.tymy.fragment.VerifyResultFragment;
import com.belnobex.tymy.fragment.VerifyUserInfoFragment;
import com.belnobex.tymy.fragment.VerifyWeChatFragment;
import com.belnobex.tymy.widget.ReminderDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.belnobex.tymy.widget.ReminderDialog.ReminderClickListener;

import app.api2.ApiService;

public class FaceAuthenticationActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate; start() adds no extras, so launches through it fall back
     * to the default of 1.
     */
    private static final String EVENT_CODE = "eventCode";

    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    @BindView(R.id.ll_next)
    public LinearLayout mLlNext;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    /**
     * Assigned in onCreate before the progress request is made; showFragment depends on it being
     * set.
     */
    public FragmentManager fragmentManager;
    /**
     * Built lazily on the first back press and reused for every later one.
     */
    public ReminderDialog exitDialog;
    public int eventCode;

    /**
     * 微信页面
     */
    public VerifyWeChatFragment weChatFragment;
    /**
     * 公众号页面
     */
    public VerifyPublicNumberFragment publicNumberFragment;
    /**
     * 人脸识别页面
     */
    public VerifyFragment verifyFragment;

    /**
     * 认证个人信息页面
     */
    public VerifyUserInfoFragment userInfoFragment;

    /**
     * 认证结果页面
     */
    public VerifyResultFragment resultFragment;

    /**
     * While true, back opens the exit dialog. applyProgress sets it true for status 0 and false
     * for statuses 1, 2 and 3, so result pages leave directly.
     */
    public boolean exitConfirmEnabled = true;

    /**
     * May be null when no user is stored for the saved uid; logEnterEvent checks for this.
     */
    public UserInfo userInfo;                          //用户信息
    /**
     * Null until the first response. showStep reads it for steps -1, 1 and 3, so those steps need
     * applyProgress to have run first.
     */
    public VerifyProgressBean verifyProgress;          //认证进度

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public static void start(Activity activity) {
        // Request code 17 is returned to the caller's onActivityResult; no event code extra is
        // attached.
        activity.startActivityForResult(new Intent(activity, FaceAuthenticationActivity.class), 17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        ButterKnife.bind(this);
        // A uid of 0 is used when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        eventCode = getIntent().getIntExtra(EVENT_CODE, 1);
        UmengAnalyticsReporter.reportWithType("认证中心", 21, eventCode);
        // false selects the "view" event name rather than the "success" one.
        logEnterEvent(false);
        fragmentManager = getSupportFragmentManager();
        requestVerifyProgress();
    }

    @Override
    public void onBackPressed() {
        if (exitConfirmEnabled) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ReminderDialog(this);
            exitDialog.setTitleText("确定退出吗？");
            exitDialog.setContentText("");
            exitDialog.setLeftText("退出");
            exitDialog.setRightText("继续");
            exitDialog.setReminderClickListener(new ReminderClickListener() {
                @Override
                public void onButtonClick(int which) {
                    // Only button index 0 leaves the screen; any other index does nothing here.
                    if (which == 0) {
                        exitActivity(FaceAuthenticationActivity.this);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        exitDialog.show();
    }

    /**
     * 跳过退出确认，直接执行默认的返回处理
     */
    public static void exitActivity(FaceAuthenticationActivity activity) {
        // Goes through the private helper so the back press reaches the base handling instead of
        // this class's override, which would reopen the dialog.
        activity.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        // super here is BaseActivity's onBackPressed, which skips the exit-confirmation check in
        // the override above.
        super.onBackPressed();
    }

    /**
     * 进入的 index 页
     */
    public void showStep(int type) {
        // Saved before the switch, so even a type with no matching case is stored and will be
        // resumed by applyProgress.
        MmkvStore.putInt("VerifySteps", type);
        // Stays null for types other than -1 and 1 to 4. showFragment then does nothing, but the
        // bar and title below still change.
        BaseFragment fragment = null;
        switch (type) {
            case -1:
                if (resultFragment == null) {
                    // On reuse only the status is updated, so the remark shown is the one from
                    // when the fragment was first built.
                    resultFragment = VerifyResultFragment.newInstance(verifyProgress.verifyStatus, verifyProgress.remark);
                } else {
                    resultFragment.setVerifyStatus(verifyProgress.verifyStatus);
                }
                fragment = resultFragment;
                break;
            case 1:
                if (verifyFragment == null) {
                    // eventCode and imgUrl are captured only on first creation; later responses do
                    // not reach an existing instance.
                    verifyFragment = VerifyFragment.newInstance(eventCode,verifyProgress.imgUrl);
                }
                fragment = verifyFragment;
                break;
            case 2:
                // Steps 2 and 3 highlight the labels up to that step. No step resets them, so
                // labels set earlier keep their highlight.
                mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                if (userInfoFragment == null) {
                    userInfoFragment = VerifyUserInfoFragment.newInstance();
                }
                fragment = userInfoFragment;
                break;
            case 3:
                mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvFour.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                mTvFour.setTextColor(getResources().getColor(R.color.themeColor));
                if (weChatFragment == null) {
                    weChatFragment = VerifyWeChatFragment.newInstance(verifyProgress.verifyStatus);
                }
                fragment = weChatFragment;
                break;
            case 4:
                if (publicNumberFragment == null) {
                    publicNumberFragment = VerifyPublicNumberFragment.newInstance();
                }
                fragment = publicNumberFragment;
                break;
        }
        // The result page and step 4 hide the next bar. All other steps reset the title to
        // verify_check and show the bar.
        if (type == -1 || type == 4) {
            mLlNext.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(getString(R.string.verify_check));
            mLlNext.setVisibility(View.VISIBLE);
        }
        showFragment(fragment);
    }

    public final void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        // replace removes whatever fragment was in the container. Allowing state loss keeps a
        // commit after the state is saved, such as a response arriving in the background, from
        // throwing, but that commit may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Static, with only a weak reference, so a pending request does not keep the activity alive.
     * If the activity has been collected, the result is dropped.
     */
    public static class ProgressCallback implements Consumer<VerifyProgressBean> {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public ProgressCallback(FaceAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VerifyProgressBean value) throws Exception {
            // The reference is set in the constructor. get() returns null once the activity has
            // been collected.
            if (activityRef != null && activityRef.get() != null) {
                FaceAuthenticationActivity activity = activityRef.get();
                // The loading indicator is hidden before the step is chosen, for every status
                // value.
                activity.hideLoading();
                activity.applyProgress(value);
            }
        }
    }

    /**
     * 跳转到认证状态提示页面
     */
    public void applyProgress(VerifyProgressBean verifyProgress) {
        this.verifyProgress = verifyProgress;
        // A stored status of -1 forces the face step and returns before the stored value is
        // overwritten, so every later response also lands on step 1 until something else changes
        // that key.
        if(MmkvStore.getInt("verifyStatus",0)==-1){
            showStep(1);
            return;
        }
        // Stored so the next response can apply the -1 check above.
        MmkvStore.putInt("verifyStatus",verifyProgress.verifyStatus);
        // Any status other than 0 to 3 changes nothing here, so no fragment is shown.
        switch (verifyProgress.verifyStatus) {
            case 0:       //未认证
                exitConfirmEnabled = true;
                mTxtTitle.setText(getString(R.string.verify_check));
                // With no face image or with isVerified 0, the face step comes first; otherwise
                // the saved step resumes, or step 2 if none was saved or the saved step is the result page.
                if (TextUtils.isEmpty(verifyProgress.imgUrl) || verifyProgress.isVerified == 0) {
                    showStep(1);
                } else {
                    int verifySteps = MmkvStore.getInt("VerifySteps", 2);
                    showStep(verifySteps == -1 ? 2 : verifySteps);
                }
                break;
            case 3:       //待认证
                mTxtTitle.setText("审核中");
                //跳转到服务认证结果页面
                exitConfirmEnabled = false;
                showStep(-1);
                break;
            case 1:         //已认证
                mTxtTitle.setText("认证成功");
                exitConfirmEnabled = false;
                showStep(-1);
                break;
            case 2:      //认证失败
                exitConfirmEnabled = false;
                mTxtTitle.setText("认证失败");
                showStep(-1);
                break;
        }

    }

    /**
     * 请求认证进度
     */
    public final void requestVerifyProgress() {
        // Hidden again either in ProgressCallback on success or in onError on failure.
        showLoading("");
        Disposable disposable = ApiService.getInstance()
                .fetchVerifyProgress()
                .subscribe(new ProgressCallback(this), new app.subscriber.ApiCallback("/z3/pjcogscfxpcg/zgnfde-knrvngmm") {
                    @Override
                    public void onError(ForestException e) {
                        // An empty error message falls back to a fixed text.
                        ToastUtil.showToastBottom(FaceAuthenticationActivity.this, TextUtils.isEmpty(e.getMessage()) ? "服务器开小差了" : e.getMessage());
                        FaceAuthenticationActivity.this.hideLoading();
                    }
                });

        // Kept in the inherited compositeDisposable together with the activity's other
        // subscriptions.
        compositeDisposable.add(disposable);
    }

    /**
     * 进入认证页日志上报
     */
    public final void logEnterEvent(boolean isSuccess) {
        // With no user, no event is sent.
        if (userInfo == null) return;
        // isNew == 1 selects the new-user event names, and isSuccess chooses between the success
        // name and the view name. The only call here passes false.
        UmengAnalyticsReporter.onEvent(this, userInfo.getIsNew() == 1 ?
                (isSuccess ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view") :
                (isSuccess ? "today_female_enter_verify_success" : "today_female_enter_verify_view"));
    }
}
