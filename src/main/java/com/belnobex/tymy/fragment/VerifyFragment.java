/*
 * Runs the first verification step: the user picks one gallery photo, it is uploaded, the returned
 * URL is registered with the backend, and then a face-verification SDK session is run and its
 * result is posted back. Photo taps go through openAlbum and onActivityResult to
 * PhotoUploadCallback, then uploadImage and onPhotoUploaded, which set photoUrl and enable the
 * next button. Next taps go through requestFaceAuth, startWbFaceSdk and the SDK's onFinish to
 * verifyAuthenticate, and then handleVerifyResult. photoUrl gates the next step. Every request's
 * Disposable joins the shared disposables set, and the loading and progress dialogs are dismissed
 * on each success or error path.
 */
package com.belnobex.tymy.fragment;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.AuthFaceidBean;
import com.belnobex.tymy.bean.respond.AuthenticateCallbackBean;
import com.belnobex.tymy.bean.respond.UploadRealPhotoBean;
import com.belnobex.tymy.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.dialog2.UploadProgressDialog;

/**
 * Implementing the SDK result listener lets startWbFaceSdk pass this fragment to the SDK, so the
 * verification outcome arrives in onFinish.
 */
public class VerifyFragment extends BaseFragment implements WbCloudFaceVerifyResultListener {

    public View rootView;

    /**
     * 图片
     */
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    /**
     * 下一步
     */
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    /**
     * 提示说明
     */
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    /**
     * An empty photoUrl means no photo has been uploaded yet; the next button checks it before
     * starting face verification.
     */
    public String photoUrl;
    public UserInfo userInfo;
    /**
     * Read from the arguments with a default of 1, and passed with every analytics report this
     * fragment sends.
     */
    public int eventCode;
    public String orderNo;


    /**
     * The type is stored under "eventCode" and the url under "url"; initData2 reads both keys
     * back.
     */
    public static VerifyFragment newInstance(int type, String url) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", type);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a later createView call returns the same bound view
        // without binding again or rerunning initData2.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify, null);
            ButterKnife.bind(this, rootView);
            initData2();
        }
        return rootView;
    }

    public final void initData2() {
        // The user is looked up by the uid held in MMKV, falling back to 0 when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0)); //获取用户
        eventCode = getArguments().getInt("eventCode", 1);
        photoUrl = getArguments().getString("url", "");
        // With a URL passed in, that photo is shown and next stays enabled; otherwise next is
        // disabled until an upload succeeds in onPhotoUploaded.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);
        } else {
            mIvNext.setEnabled(false);
        }
        //记录 - 认证中心
        UmengAnalyticsReporter.reportWithType("认证中心", 21, eventCode);
    }


    /**
     * 上传照片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or failed result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 18 is the request code openAlbum passes to forResult.
        if (requestCode == 18) { //相册
            //记录 - 点击上传
            UmengAnalyticsReporter.reportWithType("点击上传照片", 22, eventCode);

            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // The picker allows exactly one image, so only the first entry is used; an empty list
            // does nothing.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);

                // The progress dialog must be shown before the upload starts, because
                // PhotoUploadCallback.onProgress only updates it while it is showing.
                showProgressDialog();
                // One callback is created lazily and reused for later uploads; it holds this
                // fragment only through a weak reference.
                if (uploadListener == null) {
                    uploadListener = new PhotoUploadCallback(this);
                }
                String path = FileUtils2.getMediaPath(media);
                UploadManager.create(uploadListener).upload(UploadFileType.ALBUM, path);
            }
        }
    }

    /**
     * 相册上传回调
     */
    public PhotoUploadCallback uploadListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UploadManager that onActivityResult creates with this fragment's callback.
        UploadManager.release();
    }

    @OnClick({R.id.iv_photo, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo: //相册
                // The album opens only while the user's verify status is 0; taps in any other
                // status are ignored.
                if (userInfo.getVerifyStatus() == 0) {
                    openAlbum();
                }
                break;
            case R.id.iv_next:
                if (!TextUtils.isEmpty(photoUrl)) {
                    //记录 - 点击人脸识别
                    UmengAnalyticsReporter.reportWithType("点击人脸识别", 23, eventCode);

                    requestFaceAuth();

                } else {
                    ToastUtil.showToastBottom(activity, "请上传本人照片!");
                }
                break;
        }
    }

    //打开相册
    public final void openAlbum() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.createCropEngine(true, 90))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 50))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(18);
    }


    /**
     * 请求腾讯人脸识别的参数
     */
    public final void requestFaceAuth() {
        // The loading dialog is made non-cancelable, so it stays up until a login failure,
        // onFinish or an error path dismisses it.
        showLoadingDialog(null);
        loadingDialog.setCancelable(false);
        //请求腾讯人脸识别的参数
        Disposable disposable = ApiService.getInstance().fetchAuthFaceid(1)
                .subscribe(this::startWbFaceSdk, new ErrorCallback("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        ToastUtil.showToastBottom(App.getInstance(), "获取认证数据失败，请重试！");
                        mTvHint.setText("获取认证数据失败，请重试！");
                    }
                });

        // Unlike the other request methods, this one skips registration when disposables is null.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }


    /**
     * 开始腾讯人脸识别
     */
    public final void startWbFaceSdk(AuthFaceidBean bean) {
        // Every SDK input comes from the server response, and its order number is kept in orderNo.
        orderNo = bean.orderNo;
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                bean.faceId,
                bean.orderNo,
                bean.appId,
                bean.appVersion,
                bean.nonce,
                bean.userId,
                bean.sign,
                FaceVerifyStatus.Mode.GRADE,
                bean.licence
        ));
        //视频上传
        inputData.putBoolean("videoUpload", true);
        inputData.putString("compareType", "idCard");   //比对照片类型
        //界面样式：黑色
        String mColorMode = "black";
        inputData.putString("colorMode", mColorMode);
        // initSdk logs in asynchronously. Verification starts only in onLoginSuccess, with this
        // fragment as the listener, so onFinish runs afterwards.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, inputData, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, VerifyFragment.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                dismissLoadingDialog();
                mTvHint.setText("获取认证数据失败，请重试！");
            }
        });
    }


    @Override
    public void onFinish(WbFaceVerifyResult result) {

        // A null result only dismisses the dialog and shows the generic failure hint; nothing is
        // sent to the backend.
        if (result != null) {
            if (!result.isSuccess()) {
                // Error code 41000 just closes the dialog with nothing reported. Any other failure
                // shows the SDK's description and still posts the result, with verifyStatus "0".
                if ("41000".equals(result.getError().getCode())) {
                    dismissLoadingDialog();
                    return;

                } else {
                    mTvHint.setText(result.getError().getDesc());
                }
            }

            //比对之后的信息，传入后台
            TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
            params.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            params.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            params.put("faceSign", result.getSign() != null ? result.getSign() : "");
            params.put("verifyStatus", result.isSuccess() ? "1" : "0"); //是否成功
            params.put("orderNo", result.getOrderNo());

            Disposable disposable = ApiService.getInstance().verifyAuthenticate(params)
                    .subscribe(callback -> {
                                handleVerifyResult(result, callback);
                            }, new ErrorCallback("/z3/pjcogscfxpcg/zgnfde-xpaahpxi") {
                                @Override
                                public void onError(ForestException e) {
                                    dismissLoadingDialog();
                                    // The server message is shown only after a successful face
                                    // check; after a failed one, the hint keeps the SDK
                                    // description set above.
                                    if (result.isSuccess()) { //失败显示错误原因
                                        String msg = e.getMessage();
                                        mTvHint.setText(TextUtils.isEmpty(msg) ? "网络异常" : msg);
                                    }
                                }
                            }
                    );
            disposables.add(disposable);

        } else {
            dismissLoadingDialog();
            mTvHint.setText("获取认证数据失败，请重试！");
        }
    }


    /**
     * 处理人脸验证结果
     */
    private void handleVerifyResult(WbFaceVerifyResult result, AuthenticateCallbackBean callback) throws Exception {
        // Backend success with face success disables next and asks the hosting
        // FaceAuthenticationActivity for step 2. Backend failure with face success shows the
        // mismatch hint. A failed face check keeps the hint set in onFinish. In every case the
        // dialog is dismissed and completion is reported.
        if (callback.isSuccess == true) { //认证成功
            if (result.isSuccess()) { //人脸比对成功
                mIvNext.setEnabled(false);
                //切换到第2步
                if (activity instanceof FaceAuthenticationActivity) {
                    ((FaceAuthenticationActivity) activity).showStep(2);
                }
            }

        } else { //认证失败
            if (result.isSuccess()) { //人脸比对失败
                mTvHint.setText("人脸对比不符，请重试");
            }
        }

        dismissLoadingDialog();
        //记录 - 人脸识别完成
        UmengAnalyticsReporter.reportWithType("人脸识别完成", 24, eventCode);
    }


    /**
     * 静态内部类 回调
     */
    public static class PhotoUploadCallback implements UploadCallback {
        /**
         * The weak reference keeps a pending upload from holding the fragment, and each callback
         * returns early once the fragment is gone.
         */
        public WeakReference<VerifyFragment> fragmentRef;

        public PhotoUploadCallback(VerifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            // This is the dialog opened by showProgressDialog in onActivityResult.
            UploadProgressDialog progressDialog = fragmentRef.get().progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> resultList, int type) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            VerifyFragment fragment = fragmentRef.get();
            fragment.dismissProgressDialog();

            // An empty or null result list is treated as a failed upload.
            if (resultList == null || resultList.isEmpty()) {
                ToastUtil.showToastBottom(App.getInstance(), "上传图片失败，请重试");
                return;
            }

            //返回的图片url
            JSONArray array = new JSONArray();
            // Each URL becomes one JSON entry with prefixed variants; for url "a.jpg" that gives
            // narrowPath "thumbnail/a.jpg", originPath "a.jpg", blurPath "blur/a.jpg", type 1 and
            // fire 0.
            for (OSSImageBean bean : resultList) {
                String url = bean.getUrl();

                JSONObject object = new JSONObject();
                object.put("narrowPath", "thumbnail/" + url);
                object.put("originPath", url);
                object.put("blurPath", "blur/" + url);
                object.put("type", 1);
                object.put("fire", 0);
                array.add(object);
            }
            String json = array.toJSONString();
            dispatchUpload(fragment, json);
        }
    }

    /**
     * This static entry point lets the static callback hand the JSON back to the fragment instance
     * it resolved.
     */
    public static void dispatchUpload(VerifyFragment fragment, String json) {
        fragment.uploadImage(json); //上传
    }

    /**
     * On error the progress dialog is dismissed here; on success onPhotoUploaded dismisses it.
     */
    public final void uploadImage(String json) {
        Disposable disposable = ApiService.getInstance().uploadRealPhoto(json)
                .subscribe(
                        this::onPhotoUploaded,
                        new ErrorCallback("/z3/jmgn/jkarpb-ngpa-korcr") {
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                                ToastUtil.showToastBottom(App.getInstance(), "上传失败，请重试");
                            }
                        });

        disposables.add(disposable);
    }


    /**
     * 上传照片成功
     */
    private void onPhotoUploaded(UploadRealPhotoBean bean) throws Exception {
        // Only the first returned photo's URL is used; it becomes photoUrl, re-enables next and
        // replaces the displayed image.
        photoUrl = bean.photoList.get(0).url;
        mIvNext.setEnabled(true);
        Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);

        dismissProgressDialog();
    }
}
