/*
 * Blocking dialog that asks the user either to pass a face verification or to log out. Pressing
 * confirm fetches face-auth parameters from the server and starts the face SDK with them. The
 * SDK's result arrives in onFinish, which reports it to the server and then either dismisses the
 * dialog on success or switches the text to the failure state. The exit view clears the stored
 * session and caches and sends the user to one-key login. Each request is added to the caller's
 * CompositeDisposable when one is given, so the caller controls when requests are cancelled.
 */
package com.belnobex.tymy.widget;

import app.util2.ToastUtil;
import app.util.MmkvStore;
import app.util.FileUtils2;
import app.util.ScreenUtils2;
import app.util.GestureLockStore;

import app.im.NimHelper;

import app.login.OneKeyLoginManager;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.subscriber.ApiCallback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.respond.AuthFaceidBean;
import com.belnobex.tymy.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import app.api2.ApiService;

public class CheckVerifyDialog extends Dialog implements WbCloudFaceVerifyResultListener {


    /**
     * Used as the context for toasts, the SDK and login; show and dismiss check that it is still
     * alive first.
     */
    public BaseActivity activity;
    /**
     * May be null, in which case requests are not tracked and cannot be cancelled from outside.
     */
    public CompositeDisposable callback;

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public CheckVerifyDialog(BaseActivity activity, CompositeDisposable callback) {
        // The layout is inflated and bound here, so the bound fields are usable as soon as the
        // constructor returns.
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_check_verify, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The user cannot back out or tap outside to close it; it closes only when code in this
        // class calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = CheckVerifyDialog.this.getWindow();
        // Without a window, the width stays at the theme default.
        if (window == null) return;
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ScreenUtils2.dpToPx(280.0F);
        window.setAttributes(attr);
    }


    /**
     * Runs on a successful upload response. The response body is not read; only the SDK result's
     * success flag decides whether the dialog closes.
     */
    private void onVerifySuccess(WbFaceVerifyResult result, ResultObject bean) throws Exception {
        if (result.isSuccess()) {
            dismiss();
            ToastUtil.showToastBottom(activity, "已成功认证");
        }
    }

    @Override
    public void dismiss() {
        // Dismissing once the activity is destroyed, or while the dialog is hidden, does nothing.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.tv_out, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Disabled so a second request cannot start while one is running; the fetch error
                // path and both SDK login callbacks turn it back on.
                mConfirm.setEnabled(false);
                fetchFaceAuthBean();
                break;
            case R.id.tv_out:
                dismiss();
                restartApp();
                break;
        }
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            // A failed result with error code 41000 returns here, without uploading or changing
            // the view.
            if (!result.isSuccess() && "41000".equals(result.getError().getCode())) {
                return;
            }

            // Both successful and failed results are uploaded. Only failures also update the view
            // here; success is handled once the upload responds.
            uploadVerifyResult(result);

            if (!result.isSuccess()) {
                if (result.getError() != null) {
                    ToastUtil.showToastBottom(activity, result.getError().getDesc());
                }
                updateStateView(0);
            }
        } else {
            // A null result is treated as a failure, but nothing is uploaded.
            updateStateView(0);
        }
    }

    @Override
    public void show() {
        // The prompt text is reset on each show, so a dialog shown again after a failure starts
        // from the prompt state.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            updateStateView(1);
            super.show();
        }
    }

    public final void uploadVerifyResult(WbFaceVerifyResult result) {
        // Sends the SDK's sign and order number with 1 for success or 0 for failure.
        Disposable disposable = ApiService.getInstance().submitFaceVerify(result.getSign(), result.isSuccess() ? 1 : 0, result.getOrderNo())
                .subscribe(bean -> onVerifySuccess(result, bean), new ApiCallback("/z3/pjcogscfxpcg/rsgmgad-xpaahpxi") {
                    @Override
                    public void onError(ForestException exception) {
                        // If the upload fails but the SDK reported success, the dialog still
                        // closes with the same toast, so a server error does not keep a verified
                        // user blocked.
                        if (result.isSuccess()) {
                            CheckVerifyDialog.this.dismiss();
                            ToastUtil.showToastBottom(CheckVerifyDialog.this.activity, "已成功认证");
                        }
                    }
                });
        if (callback != null) {
            callback.add(disposable);
        }
    }


    /*
     *  获取人脸信息，开始人脸识别
     */
    public final void fetchFaceAuthBean() {
        // On success the response goes straight to startFaceSdk; on error the failure text is
        // shown and confirm is enabled again.
        Disposable disposable = ApiService.getInstance().fetchAuthFaceid(2).subscribe(
                bean -> startFaceSdk(bean),
                new ApiCallback("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb") {
                    @Override
                    public void onError(ForestException exception) {
                        CheckVerifyDialog.this.updateStateView(0);
                        CheckVerifyDialog.this.mConfirm.setEnabled(true);
                    }
                });
        if (callback != null) {
            callback.add(disposable);
        }
    }


    /**
     * 重启应用
     */
    public final void restartApp() {
        // Reports logout to analytics and clears the gesture lock, user info, session storage,
        // image caches and IM login before one-key login starts, so the next sign-in begins with
        // none of this account's data.
        UmengAnalyticsReporter.onLogout();
        new GestureLockStore().clearPattern();
        UserManager.getInstance().clearUserInfo();
        MmkvStore.clearUserSession();
        FileUtils2.clearImageCache();
        NimHelper.logout2();
        //清除glide缓存
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().startOneKeyLogin(activity);
        // Other activities are finished only after login has been started from this activity.
        App.finishOthers(activity, activity.getClass());
    }

    public final void startFaceSdk(AuthFaceidBean bean) {
        Bundle bundle = new Bundle();
        // Every SDK parameter except the fixed GRADE mode comes from the server response.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                bean.faceId, bean.orderNo, bean.appId, bean.appVersion, bean.nonce,
                bean.userId, bean.sign, FaceVerifyStatus.Mode.GRADE, bean.licence);
        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);
        bundle.putString("compareType", "idCard");
        // initSdk must succeed before startWbFaceVerifySdk is called. This dialog is passed as the
        // result listener, so the outcome arrives in onFinish.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginFailed(WbFaceError error) {
                mConfirm.setEnabled(true);
                updateStateView(0);
            }

            @Override
            public void onLoginSuccess() {
                mConfirm.setEnabled(true);

                //拉起sdk
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, CheckVerifyDialog.this);
            }
        });
    }

    /**
     * 1 selects the prompt text; every other value selects the failure text.
     */
    public void updateStateView(int stat) {
        if (stat == 1) {
            mTvTitle.setText("请进行面容识别");
            mTvContent.setText("为确保女士的真实度，与你的面容数据作对比通过后才可以正常使用晴空社区");
            mConfirm.setText("刷脸登录");
        } else {
            mTvTitle.setText("很抱歉，认证失败了");

            String c = "通过数据对比，我们无法确认您是本人，可以重试看看，或者添加客服助手微信（helpdesk01）处理";
            // A value stored under womanVerifyWx replaces the built-in failure message; the
            // default is used when none is stored.
            c = MmkvStore.getStringOr("womanVerifyWx", c);
            mTvContent.setText(c);
            mConfirm.setText("再试一次");
        }
    }
}
