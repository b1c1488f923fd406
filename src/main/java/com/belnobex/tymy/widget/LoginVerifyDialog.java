/*
 * Runs a non-cancelable face-verification flow for the holder of a token. Confirm disables itself
 * and calls requestVerifyToken, which fetches face data from ApiService. startFaceVerify passes
 * that data to the face-verification SDK, and a successful SDK login starts verification with this
 * dialog as the result listener. onFinish posts the outcome through submitVerifyResult, whose
 * success and error branches both report to VerifyResultListener and re-enable confirm. setToken
 * should run before confirm is pressed, and each subscription is added to the CompositeDisposable
 * when one was given.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;
import app.api2.ApiService;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.subscriber.ApiCallback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.respond.AuthFaceidBean;
import com.belnobex.tymy.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

public class LoginVerifyDialog extends Dialog implements WbCloudFaceVerifyResultListener {

    @BindView(R.id.confirm)
    public Button mConfirm;

    /**
     * Sent with both the fetch and submit requests. It stays null until setToken runs.
     */
    public String token;
    public Activity activity;
    /**
     * Owned by the caller, who can dispose the pending requests through it. When it is null,
     * subscriptions are not tracked.
     */
    public CompositeDisposable executor;
    public VerifyResultListener resultListener;

    public LoginVerifyDialog(Activity activity, CompositeDisposable executor) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.executor = executor;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_verify, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Together with the next line, this means back presses and outside taps never close the
        // dialog, so only cancel or code can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        // Without a window, the width change is skipped, but the content and bindings are already
        // set.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();

        // Sets the width to 280 dp converted to pixels and leaves the other window attributes as
        // they were.
        lp.width = ScreenUtils2.dpToPx(280.0F);

        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Does nothing once the host activity is destroyed. Repeated calls when
        // already hidden do nothing.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({
            R.id.cancel,
            R.id.confirm
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Confirm stays disabled while a flow runs, which prevents a second request from
                // repeated taps. The failure and completion paths below turn it back on.
                mConfirm.setEnabled(false);
                requestVerifyToken();
                break;

            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        if (wbFaceVerifyResult != null) {
            // The result is posted whether or not verification succeeded, and isSuccess is sent as
            // 1 or 0.
            submitVerifyResult(wbFaceVerifyResult);

            if (!wbFaceVerifyResult.isSuccess()) {
                if (wbFaceVerifyResult.getError() != null) {
                    ToastUtil.showToastBottom(activity, wbFaceVerifyResult.getError().getDesc());
                }
                // On failure confirm is re-enabled at once. On success it stays disabled until the
                // submit request finishes.
                mConfirm.setEnabled(true);
            }

        } else {
            mConfirm.setEnabled(true);
        }
    }

    @Override
    public void show() {
        // Showing is skipped once the host activity is finishing or destroyed, and a dialog
        // already on screen is not shown again.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    public final void submitVerifyResult(WbFaceVerifyResult result) {
        // The listener receives the SDK's isSuccess, not anything from the server reply. A server
        // error causes the same listener call, success toast and re-enable as a server success.
        Disposable verify = ApiService.getInstance().submitFaceVerifyWithAuth(
                token,
                result.getSign(),
                result.isSuccess() ? 1 : 0,
                result.getOrderNo()
        ).subscribe(
                resultObject -> onVerifyResult(result, resultObject),
                new ApiCallback("/z3/pjcogscfxpcg/rsgmgad-xpaahpxi") {
                    @Override
                    public void onError(ForestException e) {
                        if (resultListener != null) {
                            resultListener.onResult(result.isSuccess());
                        }
                        if (result.isSuccess()) {
                            ToastUtil.showToastBottom(activity, "已成功认证");
                        }
                        mConfirm.setEnabled(true);
                    }
                }
        );
        if (executor != null) {
            executor.add(verify);
        }
    }

    private void onVerifyResult(WbFaceVerifyResult result, ResultObject resultObject) throws Exception {
        if (resultListener != null) {
            resultListener.onResult(result.isSuccess());
        }
        if (result.isSuccess()) {
            ToastUtil.showToastBottom(activity, "已成功认证");
        }
        mConfirm.setEnabled(true);
    }

    /**
     * 获取当前用户的 faceId、orderNo
     */
    public final void requestVerifyToken() {
        // On success the bean goes to startFaceVerify. On error the server's message is shown, or
        // a fixed text when it is empty, and confirm is re-enabled.
        Disposable disposable = ApiService.getInstance()
                .fetchAuthFaceidWithToken(token, 2)
                .subscribe(
                        bean -> startFaceVerify(bean),
                        new ApiCallback("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtil.showToastBottom(activity, TextUtils.isEmpty(e.getMessage()) ? "获取认证数据失败，请重试！" : e.getMessage());
                                mConfirm.setEnabled(true);
                            }
                        });
        if (executor != null) {
            executor.add(disposable);
        }
    }

    public final void startFaceVerify(AuthFaceidBean data) {
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(
                        data.faceId, // 本次活体检测的标识
                        data.orderNo, // 订单号
                        data.appId, // 应用 ID
                        data.appVersion, // 应用版本号
                        data.nonce,
                        data.userId,
                        data.sign,
                        FaceVerifyStatus.Mode.GRADE,// 人脸核身模式
                        data.licence
                ));
        inputData.putString("colorMode", "black");// SDK界面颜色模式
        inputData.putBoolean("videoUpload", true);//是否上传视频
        inputData.putString("compareType", "idCard"); // 照片比对模式
        // initSdk logs in asynchronously. Verification starts only in onLoginSuccess, and this
        // dialog's onFinish receives its result.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, inputData, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity,
                        LoginVerifyDialog.this);
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                // A login failure shows no message and only re-enables confirm.
                mConfirm.setEnabled(true);
            }
        });
    }

    public void setResultListener(VerifyResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public interface VerifyResultListener {

        void onResult(boolean isSuccess);

    }
}
