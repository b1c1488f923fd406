/*
 * Lets the user enter or change a WeChat ID, attach a QR-code image, and save both. If the
 * launching intent carries a current ID, onCreate fills in the field and fetches the stored QR
 * code, whose URL becomes both qcodeUrl and originalQcodeUrl. Tapping the image opens a picker
 * with request code 82. onActivityResult then uploads the first chosen image, and QrUploadCallback
 * replaces qcodeUrl. Confirm needs both fields filled; submitWechat sends the QR URL only when it
 * differs from the loaded one. On success the local user record is updated and the ID goes back to
 * the caller as the activity result.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;
import app.dialog2.UploadProgressDialog;
import app.util.FileUtils2;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.WechatQcodeBean;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import app.subscriber.ApiCallback;

/**
 * 微信号录入页面
 */
public class EditWechatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;

    @BindView(R.id.btn_right)
    public TextView btnRight;

    //微信号输入内容
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    /**
     * 微信二维码
     */
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;

    //上传状态
    public int uploadState = -1;
    /**
     * uploadState above is -1 when idle and 0 while a QR upload is pending. This callback is
     * created on the first pick and reused for later uploads, and it holds this screen only
     * through a weak reference.
     */
    public QrUploadCallback uploadCallback;

    //微信二维码图片地址
    public String qcodeUrl = "";
    /**
     * Set together with qcodeUrl from the server response, so submitWechat can tell whether the
     * user replaced the loaded code.
     */
    public String originalQcodeUrl = "";

    //用户微信号
    public String wechat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat);
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("填写微信号");
        btnRight.setText("确定");

        // Without a non-empty user_wechat_number extra, the screen stays in add mode with an empty
        // field and the placeholder image, and no fetch is made.
        if (getIntent() != null) {
            String current = getIntent().getStringExtra("user_wechat_number");
            if (!TextUtils.isEmpty(current)) {
                mTxtTitle.setText("修改微信号");
                mEtWechat.setText(current);
                //加载微信二维码
                fetchWechatQcode();
            }
        }
    }

    /**
     * 加载用户微信二维码
     */
    public final void fetchWechatQcode() {
        showLoading(getString(R.string.loading));
        Disposable disposable = ApiService.getInstance()
                .fetchWechatQcode()
                .subscribe(new QcodeLoadCallback(this), new ApiCallback("/z3/jmgn/vgc-tq-lnxrbg") {
                    @Override
                    public void onError(ForestException e) {
                        // The loading view stays up until either QcodeLoadCallback or this error
                        // branch hides it. The refresh shows the add icon unless qcodeUrl was
                        // already set.
                        hideLoading();
                        refreshQcodeView();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @OnClick({R.id.btn_right, R.id.iv_wx_qcode, R.id.iv_3, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_3:
                onBackPressed();
                break;
            //点击确定
            case R.id.btn_right:
                // Trimmed, so input of only spaces counts as empty and is rejected below. The
                // trimmed value is what gets submitted and returned.
                wechat = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    ToastUtil.showToastBottom(this, "请输入您的微信号");
                    return;
                } else if (TextUtils.isEmpty(qcodeUrl)) {
                    ToastUtil.showToastBottom(this, "请选择您的微信二维码图片");
                    return;
                }
                //提交
                submitWechat();
                break;
            //微信二维码点击事件
            case R.id.iv_wx_qcode:
                // Single-image pick; 82 is the request code onActivityResult switches on.
                openImagePicker(1, 82);
                break;
        }
    }

    /**
     * 保存用户微信号
     */
    public final void submitWechat() {
        showLoading("");
        TreeMap<String, Object> requestParams = new TreeMap<>();
        //用户微信号
        requestParams.put("weixin", wechat);
        //微信二维码
        if (!TextUtils.equals(originalQcodeUrl, qcodeUrl)) {
            requestParams.put("wxQrCode", qcodeUrl);
        }
        Disposable disposable = ApiService.getInstance()
                .submitUserInfo(requestParams)
                .subscribe(new SaveWechatCallback(this, wechat), new ApiCallback("/z3/jmgn/jkbpcg") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        String msg = e.getMessage();
                        // Uses the application context for the toast and falls back to a fixed
                        // failure text when the error has no message.
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "提交失败" : msg);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 刷新用户微信二维码图片
     */
    public final void refreshQcodeView() {
        // An empty URL shows the add-image icon, which is the view the user taps to pick a code.
        if (!TextUtils.isEmpty(qcodeUrl)) {
            ImageLoader.loadQrCode(this, qcodeUrl, ivWxQcode);
        } else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }
    }

    /**
     * 保存结果监听
     */
    public static class SaveWechatCallback implements Consumer<RegisterBean> {
        public WeakReference<EditWechatActivity> activityRef;
        public String wechat;

        public SaveWechatCallback(EditWechatActivity activity, String wechat) {
            this.activityRef = new WeakReference<>(activity);
            this.wechat = wechat;
        }

        @Override
        public void accept(RegisterBean data) throws Exception {
            // If the activity has already been collected, the result is dropped and neither the
            // loading view nor the local user record is touched.
            if (activityRef != null && activityRef.get() != null) {
                EditWechatActivity activity = activityRef.get();

                activity.hideLoading();

                //更新本地用户信息
                long userId = MmkvStore.getLong("uid", 0L);
                UserInfo userInfo = UserManager.getInstance().getUserInfo(userId);
                userInfo.setWeixin(wechat);
                UserManager.getInstance().saveUserInfo(userInfo);

                //返回
                Intent intent = new Intent();
                // The caller reads the new ID from the "user_wechat" extra of the RESULT_OK
                // intent.
                intent.putExtra("user_wechat", wechat);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * 用户微信二维码加载结果监听
     */
    public static class QcodeLoadCallback implements Consumer<WechatQcodeBean> {
        public WeakReference<EditWechatActivity> activityRef;

        public QcodeLoadCallback(EditWechatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(WechatQcodeBean data) {
            if (activityRef != null && activityRef.get() != null) {
                EditWechatActivity activity = activityRef.get();
                activity.hideLoading();

                // A null response keeps the current URLs and only redraws, which shows the
                // placeholder while qcodeUrl is still empty.
                if (data == null) {
                    activity.refreshQcodeView();
                } else {
                    // Both URLs get the same value, so an unchanged code is not resent by
                    // submitWechat.
                    activity.qcodeUrl = data.getWxQrCode();
                    activity.originalQcodeUrl = data.getWxQrCode();
                    activity.refreshQcodeView();
                }
            }
        }
    }

    /**
     * 微信二维码图片上传监听
     */
    public static class QrUploadCallback implements UploadCallback {
        public WeakReference<EditWechatActivity> activityRef;

        public QrUploadCallback(EditWechatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                EditWechatActivity activity = activityRef.get();
                // Progress is applied only while the upload dialog is showing. Updates that arrive
                // after dismissal are ignored.
                UploadProgressDialog dialog = activity.uploadDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> urlList, int index) {
            if (activityRef != null && activityRef.get() != null) {
                EditWechatActivity activity = activityRef.get();
                // Handled only while a QR upload is pending (state 0). Both branches reset the
                // state to -1, so a repeated onSuccess does nothing. The index argument is not
                // read.
                if (activity.uploadState == 0) {
                    //微信图片
                    if (urlList == null || urlList.isEmpty()) {
                        activity.uploadState = -1;
                        activity.dismissUploadDialog();
                        ToastUtil.showToastBottom(App.getInstance(), "微信二维码上传失败，晚点再试试");
                    } else {
                        OSSImageBean image = urlList.get(0);
                        activity.uploadState = -1;
                        activity.dismissUploadDialog();

                        // The preview loads the returned path, but the value kept for submission
                        // is the URL with a "thumbnail/" prefix. For example, url "a/b.png" gives
                        // qcodeUrl "thumbnail/a/b.png".
                        ImageLoader.loadQrCode(activity, image.getPath(), activity.ivWxQcode);
                        activity.qcodeUrl = "thumbnail/" + image.getUrl();
                    }
                }
            }
        }
    }

    //==============================================图片选择==============================================

    /**
     * 调起图片选择器
     */
    public final void openImagePicker(int maxNum, int requestCode) {
        // maxNum caps the selection and requestCode comes back to onActivityResult. The crop,
        // compress and style settings come from PictureSelectorHelper.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                //最多张数
                .setMaxSelectNum(maxNum)
                //至少1张
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                //裁剪
                .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                //压缩
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                //视频时长限制
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves the current image and qcodeUrl unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 82:
                //选定图片完成之后
                List<LocalMedia> selectedImages = PictureSelector.obtainSelectorList(data);
                // Only the first selected item is uploaded; an empty list does nothing.
                if (selectedImages.size() > 0) {
                    LocalMedia media = selectedImages.get(0);

                    //上传图片
                    uploadState = 0;
                    showUploadDialog();
                    if (uploadCallback == null) {
                        uploadCallback = new QrUploadCallback(this);
                    }

                    // The file path is taken from the media entry by FileUtils2 and uploaded with
                    // the AVATAR file type.
                    String path = FileUtils2.getMediaPath(media);
                    UploadManager.withCallback(uploadCallback).upload(UploadFileType.AVATAR, path);
                }
                break;
        }
    }
}
