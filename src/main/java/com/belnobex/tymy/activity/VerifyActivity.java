/*
 * Shows the user's verification centre: a real-person row whose label and enabled state follow the
 * stored user's verify status, and a goddess row whose label follows the isGoddess value fetched
 * from the server. onCreate reads the user from UserManager by the uid in MmkvStore and starts
 * loadVerifyInfo. Its AuthInfoConsumer stores the AuthenticateInfo and goddess status on the
 * activity and refreshes the label. Clicks on the goddess row read both userInfo and
 * authenticateInfo to choose a toast, the confirm dialog or the application dialog. An application
 * sent from GoddessDialog goes through submitGoddessApply.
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
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.AuthenticateInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.GoddessDialog;
import com.belnobex.tymy.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import app.subscriber.ApiCallback;
import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView    mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView    mTvReal;
    @BindView(R.id.tv_goddess)
    public TextView    mTvGoddess;
    @BindView(R.id.ll_real)
    public LinearLayout llReal;
    @BindView(R.id.ll_goddess)
    public LinearLayout llGoddess;


    /**
     * Last isGoddess value saved by AuthInfoConsumer; it is read only when the GoddessDialog is
     * first built.
     */
    public int                goddessStatus;
    public UserInfo           userInfo;
    /**
     * Taken from the launching intent, defaulting to 1, and passed on to the analytics report.
     */
    public int                eventCode;
    /**
     * Both dialogs are created on first use and then reused.
     */
    public GoddessDialog      goddessDialog;
    public VerifyResultDialog  resultDialog;
    /**
     * Null until the loadVerifyInfo request succeeds, so the click and dialog paths check for
     * null.
     */
    public AuthenticateInfo authenticateInfo;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the rows untouched, and request code 17 is the only one handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (17 == requestCode) {
            // Reloads userInfo so the click handler and reportVerifyEvent also see the new status;
            // uid falls back to 0 when none is stored.
            userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
            // Status 2 and status 1 both lock the row; any other value keeps the current label and
            // enabled state.
            if (userInfo.getVerifyStatus() == 2) {
                mTvReal.setText("已认证");
                llReal.setEnabled(false);
            } else if (userInfo.getVerifyStatus() == 1) {
                mTvReal.setText("待审核");
                llReal.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        // Must run before any view field is used, and the title below is the first use.
        ButterKnife.bind(this);

        mTxtTitle.setText(getString(R.string.verify_title));

        // userInfo is dereferenced here and again in onViewClicked and reportVerifyEvent, so it
        // must be non-null.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        if (userInfo.getVerifyStatus() == 2) {
            mTvReal.setText("已认证");
            llReal.setEnabled(false);
        } else if (userInfo.getVerifyStatus() == 1) {
            mTvReal.setText("待审核");
            llReal.setEnabled(false);
        }

        // Asynchronous: authenticateInfo stays null until the response arrives, so early taps on
        // the goddess row see null.
        loadVerifyInfo();
        eventCode = getIntent().getIntExtra("eventCode", 1);
        UmengAnalyticsReporter.reportWithType("认证中心", 21, eventCode);

        // Records the view event rather than the success event.
        reportVerifyEvent(false);

    }


    @OnClick({R.id.iv_back, R.id.ll_real, R.id.ll_goddess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_real:
                FaceAuthenticationActivity.start(this);
                break;
            case R.id.ll_goddess:
                //未通过真人认证
                if (userInfo.getVerifyStatus() == 0) {
                    if (authenticateInfo == null || TextUtils.isEmpty(authenticateInfo.getAuditContent())){
                        ToastUtil.showToastBottom(this,"您还未通过真人认证，无法进行女神认证");
                    }else {
                        ToastUtil.showToastBottom(this,authenticateInfo.getAuditContent());
                    }
                    showGoddessConfirmDialog();
                    return;
                }

                // These checks run in order; while authenticateInfo is still null both are skipped
                // and the application dialog opens.
                if (authenticateInfo != null && authenticateInfo.getIsGoddess() == 0) {
                    ToastUtil.showToastBottom(this, "您的申请尚在审核中，请耐心等待！");
                    return;
                }
                if (authenticateInfo != null && authenticateInfo.getIsGoddess() == -1) {
                    ToastUtil.showToastBottom(this, "您未满足女神认证申请条件！");
                    showGoddessConfirmDialog();
                    return;
                }
                // Any other isGoddess value, such as 2 or 3, reaches the application dialog.
                showGoddessDialog();
                break;
        }
    }

    public final void loadVerifyInfo() {
        // The indicator is hidden again both in AuthInfoConsumer and in onError below.
        showProgress(null);
        Disposable disposable = ApiService.getInstance().fetchAuthenticateInfo()
                .subscribe(new AuthInfoConsumer(this), new ApiCallback("/z3/pjcogscfxpcg/pjcogscfxpcg-bgcpfam") {
                    @Override
                    public void onError(ForestException exception) {
                        // A default message replaces an empty exception message.
                        VerifyActivity.this.hideProgress();
                        String errorMsg = exception.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "获取认证详情失败" : errorMsg);
                    }
                });
        // The subscription is handed to DisposableRegistry instead of being kept on the activity.
        DisposableRegistry.register(disposable);
    }


    public final void showGoddessConfirmDialog() {
        // Gravity is set only when the dialog is created.
        if (resultDialog==null){
            resultDialog = new VerifyResultDialog(this);
            resultDialog.setGravity(Gravity.START);
        }
        // Non-empty confirm text from the server wins; otherwise the string resource is used,
        // including while authenticateInfo is null.
        String msg = (authenticateInfo!=null&& !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt()))?authenticateInfo.getGoddessConfirmTxt():getString(R.string.goddess_dialog_hint);
        resultDialog.showResult(R.mipmap.icon_new_verify_goddess,getString(R.string.goddess_dialog_title),msg);
    }


    public final void showGoddessDialog() {
        // Built once: goddessStatus reaches setConfirmListener only at creation, so the dialog
        // keeps the value it had at the first tap.
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            goddessDialog.setConfirmListener(goddessStatus, new GoddessDialog.ConfirmListener() {
                @Override
                public void onClick(String weChat) {
                    // The WeChat id entered in the dialog goes straight to the submit request.
                    submitGoddessApply(weChat);
                }
            });
        }

        goddessDialog.show();
    }

    public final void submitGoddessApply(String weChat) {
        // No progress indicator is shown for this request; on success GoddessApplyConsumer marks
        // the application as under review.
        Disposable disposable = ApiService.getInstance().checkWechatBind(weChat)
                .subscribe(new GoddessApplyConsumer(this), new ApiCallback("/z3/jmgn/pkkae-vrbbgmm") {

                    @Override
                    public void onError(ForestException exception) {
                        String errorMsg = exception.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "提交失败请重试!" : exception.getMessage());
                    }
                });

        DisposableRegistry.register(disposable);
    }


    public final void updateGoddessStatus(int goddessStatus) {
        // Maps the status to the row label: 0 under review, 1 passed, 2 not passed, and -1 or 3
        // the default title. Any other value leaves the label unchanged. Only 1 disables the row,
        // so a user who was not passed can tap it again.
        switch (goddessStatus) {
            case 0:
                mTvGoddess.setText("审核中");
                break;
            case 1:
                mTvGoddess.setText("已通过");
                llGoddess.setEnabled(false);
                break;
            case 2:
                mTvGoddess.setText("未通过");
                break;
            case -1:
            case 3:
                mTvGoddess.setText("女神认证");
                break;
        }

    }



    public static class GoddessApplyConsumer implements Consumer<ResultObject> {

        /**
         * Held weakly, so a pending request does not keep a finished activity in memory; accept
         * returns quietly once the activity has been collected.
         */
        public WeakReference<VerifyActivity> activityRef;

        public GoddessApplyConsumer(VerifyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef == null || activityRef.get() == null)
                return;

            VerifyActivity activity = activityRef.get();
            // Setting isGoddess to 0 locally makes a second tap show the under-review toast
            // instead of reopening the dialog.
            if (VerifyActivity.getAuthenticateInfo(activity)!=null)
                VerifyActivity.getAuthenticateInfo(activity).setIsGoddess(0);

            // Only the label changes here; the goddessStatus field keeps its earlier value.
            VerifyActivity.setGoddessStatus(activity, 0);
        }
    }

    public static class AuthInfoConsumer implements Consumer<AuthenticateInfo> {

        public WeakReference<VerifyActivity> activityRef;

        public AuthInfoConsumer(VerifyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(AuthenticateInfo info) {
            if (activityRef == null || activityRef.get() == null)
                return;

            VerifyActivity activity = activityRef.get();
            // Hidden first, so the indicator goes away even if a later step throws.
            activity.hideProgress();

            // Stored before the label update, so the click handler and confirm dialog read the
            // same info.
            VerifyActivity.saveAuthenticateInfo(activity, info);
            //记录女神认证状态
            VerifyActivity.saveGoddessStatus(activity, info.getIsGoddess());

            VerifyActivity.setGoddessStatus(activity, info.getIsGoddess());


        }
    }

    public final void reportVerifyEvent(boolean isSuccess){
        // isNew 1 selects the new-user event names, and isSuccess picks the success or view
        // variant; for example, isNew 1 with false sends today_new_female_enter_verify_view.
        if (userInfo.getIsNew()!=1){
            UmengAnalyticsReporter.onEvent(this,isSuccess? "today_female_enter_verify_success": "today_female_enter_verify_view");
        }else {
            UmengAnalyticsReporter.onEvent(this,isSuccess? "today_new_female_enter_verify_success":"today_new_female_enter_verify_view");
        }
    }

    /**
     * ageTestStatus is passed unchanged to updateGoddessStatus, which reads it as a goddess status
     * code.
     */
    public static void setGoddessStatus(VerifyActivity activity, int ageTestStatus) {
        activity.updateGoddessStatus(ageTestStatus);
    }

    /**
     * Returns the assigned value, which the shown callers ignore; saveAuthenticateInfo below works
     * the same way.
     */
    public static int saveGoddessStatus(VerifyActivity activity, int status) {
        return activity.goddessStatus = status;
    }

    public static AuthenticateInfo saveAuthenticateInfo(VerifyActivity activity, AuthenticateInfo info) {
        return activity.authenticateInfo=info;
    }

    public static AuthenticateInfo getAuthenticateInfo(VerifyActivity activity){
        return activity.authenticateInfo;
    }

    @Override
    public void initStatusBar() {
        // Transparent status bar with dark icons and content drawn under the system bars, keyboard
        // adjustment on, navigation bar left alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
    }
}
