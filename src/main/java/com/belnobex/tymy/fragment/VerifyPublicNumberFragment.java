/*
 * Shows a QR code built from the "url" value of server settings and lets the user save it to the
 * gallery once storage permission is granted. The verify button asks the server to check status. A
 * successful response, in a FaceAuthenticationActivity host, records verifyStatus 3 in MMKV and
 * hands that progress to the activity. Requests are added to the shared disposables set, and the
 * loading dialog is dismissed on both the success and error paths.
 */
package com.belnobex.tymy.fragment;

import app.permission.PermissionCallback;
import app.permission.PermissionChecker;

import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.QrCodeHelper;
import app.util2.ToastUtil;

import app.im.NimHelper;

import app.login.PermissionRequester;
import app.login.PermissionType;

import app.constant.AppPaths;

import app.api2.ApiService;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.VerifyProgressBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;


public class VerifyPublicNumberFragment extends BaseFragment {

    public View rootView;

    /**
     * 二维码
     */
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;


    public static VerifyPublicNumberFragment newInstance() {
        VerifyPublicNumberFragment fragment = new VerifyPublicNumberFragment();
        return fragment;
    }


    @Override
    public void initData() {

        // A failed settings fetch leaves the QR image empty.
        Disposable disposable = ApiService.getInstance().fetchSettings()
                .subscribe(map -> {
                    // showQrCode ignores a null map, so nothing is drawn in that case.
                    showQrCode(map);
                }, throwable -> {
                });
        disposables.add(disposable);
    }


    /**
     * 根据url生成二维码图片
     */
    private void showQrCode(Map map) throws Exception {
        if (map != null) {

            String content2 = (String) map.get("url");
            Bitmap logo = null;
            // The code is drawn as a 300 by 300 square with no logo, generated into the external
            // root directory.
            int size = 300;
            Bitmap bitmap = QrCodeHelper.createQrCode(content2, size, size, logo, AppPaths.EXTERNAL_ROOT_DIR);
            mIvIcon.setImageBitmap(bitmap);
        }
    }

    public final void initViews() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            // The view is inflated and bound once and then reused for later createView calls.
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_public_number, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @OnClick({R.id.bt_verify, R.id.bt_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify: //验证
                requestVerify();
                break;
            case R.id.bt_save: //保存
                saveImage();
                break;
        }
    }


    /**
     * 保存图片，需要存储权限
     */
    public void saveImage() {
        // Returns before requesting permission when the host activity is already destroyed.
        if (NimHelper.isActivityDestroyed(activity)) return;
        PermissionRequester.getInstance().requestFromFragment(this, VerifyPublicNumberFragment.class.getName(), new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtil.showToastBottom(App.getInstance(), "请打开存储权限，否则无法保存图片！");
                // On a permanent denial the system settings screen is opened, since asking again
                // would not show a prompt.
                if (PermissionChecker.isPermanentDenied(activity, permissions)) { //跳转权限设置
                    PermissionChecker.openSettings(activity, 1);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The drawing cache is enabled only long enough to snapshot what the QR image view
                // currently shows, then disabled again.
                mIvIcon.setDrawingCacheEnabled(true);
                Bitmap pictureBitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                // 保存到相册
                if (FileUtils2.saveBitmapToAlbum(activity, pictureBitmap, "星河相识公众号")) {
                    ToastUtil.showToastBottom(App.getInstance(), "保存成功");
                }
                mIvIcon.setDrawingCacheEnabled(false);
            }
        }, PermissionType.STORAGE);
    }


    /**
     * 请求服务器去检查认证状态
     */
    public final void requestVerify() {
        // The loading dialog is dismissed by VerifyResultConsumer on success or by the error
        // callback on failure.
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchCheckStatus()
                .subscribe(new VerifyResultConsumer(this), new ErrorCallback("/z3/pjcogscfxpcg/xruufc-zgnfde") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        String message = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "验证失败" : message);
                    }
                });
        disposables.add(disposable);
    }


    /**
     * 静态内部类 回调
     */
    public static class VerifyResultConsumer implements Consumer<ResultObject> {
        /**
         * Held weakly so a pending status request does not keep the fragment alive; accept returns
         * early once it is gone.
         */
        public WeakReference<VerifyPublicNumberFragment> fragmentRef;

        public VerifyResultConsumer(VerifyPublicNumberFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            VerifyPublicNumberFragment fragment = fragmentRef.get();
            fragment.dismissLoadingDialog();

            // The response body is not inspected, so any successful response counts as passed. The
            // status is written to MMKV and to the bean as 3 only when the host is a
            // FaceAuthenticationActivity.
            if (fragment.activity instanceof FaceAuthenticationActivity) {
                VerifyProgressBean progressBean = new VerifyProgressBean();
                progressBean.verifyStatus = 3;
                MmkvStore.putInt("verifyStatus", 3);
                ((FaceAuthenticationActivity) fragment.activity).applyProgress(progressBean);
            }
        }
    }

}
