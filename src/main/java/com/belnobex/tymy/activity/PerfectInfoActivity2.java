/*
 * Second step of profile completion: it takes gender, birthday, nickname, weixin and invite code
 * from the launching Intent, lets the user pick and upload an avatar, then sends everything to the
 * profile update API. The avatar goes from openImagePicker through onActivityResult into
 * UploadManager. AvatarUploadListener writes avatar, avatarRequestId and blurAvatarRequestId back
 * into this activity's fields, and submitInfo reads them to build the request. Both static nested
 * callbacks reach the activity only through a WeakReference and stop early once it has been
 * collected. On success InfoSaveConsumer marks the user logged in and calls App.finishOthers with
 * MainActivity.
 */
package com.belnobex.tymy.activity;

import app.util.BrandUtil;
import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.dialog2.LoadingDialog;
import app.dialog2.RoundedCornerTransform;

import app.im.NimHelper;

import com.bumptech.glide.request.RequestOptions;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Relies on BaseActivity for compositeDisposable, loadingDialog, dismissProgress and the
 * showLoading/hideLoading helpers used below.
 */
public class PerfectInfoActivity2 extends BaseActivity {
    /**
     * Success handler for updateUserProfile. It is static and holds a weak reference, so a pending
     * request does not keep a finished activity reachable through an implicit outer-instance
     * pointer.
     */
    public static class InfoSaveConsumer implements Consumer<UserInfo> {

        public WeakReference<PerfectInfoActivity2> activityRef;

        public InfoSaveConsumer(PerfectInfoActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(final UserInfo userInfo) {
            // Runs before the liveness check, so the updated user info is applied even if the
            // activity is already gone.
            NimHelper.onUserInfoUpdated(userInfo);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            final PerfectInfoActivity2 activity = activityRef.get();
            activity.hideLoading();
            // Re-enables the button that requestPerfectInfo disabled before sending.
            activity.tvNext.setEnabled(true);
            UmengAnalyticsReporter.reportSimple("注册完善资料页2-完善信息成功", 1607);
            MainActivity.setLoggedIn(activity, true);
            // A null userInfo falls back to 2, which is not 1, so it is counted under the male
            // event. Only gender 1 reports the female event.
            int gender = userInfo != null ? userInfo.getGender() : 2;
            if (gender == 1) {
                UmengAnalyticsReporter.onEvent(App.getInstance(), "today_newly_increased_female_total");
            } else {
                UmengAnalyticsReporter.onEvent(App.getInstance(), "today_newly_increased_male_total");
            }
            App.finishOthers(activity, MainActivity.class);
        }
    }

    /**
     * Upload callback for the avatar chosen in onActivityResult. Progress goes to the loading
     * dialog that onActivityResult opened just before starting the upload.
     */
    public static class AvatarUploadListener implements UploadCallback {
        public WeakReference<PerfectInfoActivity2> activityRef;

        public AvatarUploadListener(PerfectInfoActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            LoadingDialog loadingDialog = activityRef.get().loadingDialog;

            // Progress that arrives after the dialog has been dismissed is dropped.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> imageBeans, final int reqId) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity2 activity = activityRef.get();

            // A null or empty result counts as a failure. The avatar fields stay unchanged, so
            // submitInfo still sees the previous value, which may be the preset default or empty.
            if (imageBeans == null || imageBeans.isEmpty()) {
                activity.dismissProgress();
                ToastUtil.showToast(App.getInstance(), "头像上传失败，晚点再试试");
                return;
            }

            UmengAnalyticsReporter.reportSimple("注册完善资料页2-头像-上传完成", 1603);

            // Only the first bean is used. Its URL becomes avatar, and its origin and thumbnail
            // ids become the two request ids that submitInfo sends.
            OSSImageBean imageBean = imageBeans.get(0);
            activity.avatar = imageBean.getUrl();
            activity.avatarRequestId = imageBean.getOriginId();
            activity.blurAvatarRequestId = imageBean.getThumbnailId();

            // The preview loads the bean's path rather than the stored URL, with 12-unit rounded
            // corners and icon_mrtx as the placeholder.
            Glide.with(App.getInstance())
                    .load(imageBeans.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(12)))
                    .into(activity.imgView);

            activity.dismissProgress();
        }
    }


    @BindView(R.id.img_view)
    public ImageView imgView;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.iv_right_avatar)
    public ImageView ivRightAvatar;
    /**
     * Stays empty unless the BrandUtil check in onCreate loads a stored value. submitInfo compares
     * avatar against it to decide whether to add the thumbnail prefix.
     */
    public String defaultAvatar = "";
    /**
     * These two ids are null until an upload succeeds; submitInfo leaves null ids out of the
     * request.
     */
    public String avatarRequestId;
    public String blurAvatarRequestId;
    public String avatar;
    /**
     * Comes from the Intent with a default of 0. A value of 0 selects the man artwork in onCreate,
     * and any other value selects the woman artwork.
     */
    public int gender = 0;
    //生日
    public String birthday;
    //昵称
    public String nickname;
    //微信号
    public String weixin;
    //邀请码
    public String inviteCode;

    /**
     * Dispatches the three clicks wired by the binding class. Back reports an event and then goes
     * back, the avatar image opens the picker, and next submits.
     */
    @OnClick({R.id.iv_back, R.id.img_view, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                UmengAnalyticsReporter.reportSimple("注册完善资料页2-点击返回按钮", 1604);
                onBackPressed();
                break;
            case R.id.img_view:
                UmengAnalyticsReporter.reportSimple("注册完善资料页2-头像", 1601);
                openImagePicker();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo2);
        ButterKnife.bind(this);
        // Pre-fills avatar with the stored default so the empty-avatar check in submitInfo passes
        // without an upload. If the stored default is empty, that check still fails. The preview
        // URL is the stored ossImageUrl prefix followed by the default avatar path.
        if (BrandUtil.isHuawei()) {
            defaultAvatar = MmkvStore.getStringOr("defaultAvatar", "");
            avatar = defaultAvatar;
            Glide.with(App.getInstance())
                    .load(MmkvStore.getStringOr("ossImageUrl", "") + defaultAvatar)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(12)))
                    .into(imgView);
        }
        // Pans the window instead of resizing it when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        UmengAnalyticsReporter.reportSimple("进入完善资料页2", 1600);
        Intent intent = getIntent();
        // A missing int extra yields 0 and missing string extras yield null, so submitInfo may
        // send null birthday or nickname values.
        if (intent != null) {
            gender = intent.getIntExtra("perfect_info_gender", 0);
            birthday = intent.getStringExtra("perfect_info_birthday");
            nickname = intent.getStringExtra("perfect_info_nickname");
            weixin = intent.getStringExtra("perfect_info_weixin");
            inviteCode = intent.getStringExtra("perfect_info_invite_code");

        }
        // Width is the screen width minus 44 dp on each side. If dip2px(44) returns 132, a
        // 1080-pixel screen gives 1080 - 264 = 816.
        ViewGroup.LayoutParams layoutParams = ivRightAvatar.getLayoutParams();
        int screenW = ScreenUtils2.getScreenWidth();
        int margin = 2 * ScreenUtil.dip2px(44.0F);
        layoutParams.width = screenW - margin;
        ivRightAvatar.setLayoutParams(layoutParams);
        if (gender == 0) {
            ivRightAvatar.setImageResource(R.mipmap.man_right_avatar);
        } else {
            ivRightAvatar.setImageResource(R.mipmap.woman_right_avatar);
        }
    }

    /**
     * Single-image picker with exactly one selection (both min and max are 1), a camera tile,
     * cropping and compression through PictureSelectorHelper. Request code 188 must match the
     * check in onActivityResult, or the result is ignored.
     */
    public final void openImagePicker() {
        PictureSelector.create(PerfectInfoActivity2.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                //设置竖屏
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                //播放视频
                .isPreviewVideo(true)
                //打开酷炫动画
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                //设置权限提示内容
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                //设置图片裁剪样式
                .setCropEngine(PictureSelectorHelper.createCropEngine(true, 97))
                //设置图压缩携带信息
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and the matching request code are required; any other result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selected = PictureSelector.obtainSelectorList(data);
            UmengAnalyticsReporter.reportSimple("注册完善资料页2-头像-完成", 1602);
            String path = FileUtils2.getMediaPath(selected.get(0));
            // The loading dialog has to be shown before the upload starts so that
            // AvatarUploadListener.onProgress finds it visible.
            showLoading();
            UploadManager.withCallback(new AvatarUploadListener(this)).upload(UploadFileType.AVATAR, path);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refuses to submit without an avatar, then builds the sorted request map and passes it to
     * requestPerfectInfo.
     */
    public final void submitInfo() {
        //完善资料提交按钮
        UmengAnalyticsReporter.reportSimple("注册完善资料页2-注册", 1605);
        if (TextUtils.isEmpty(avatar)) {
            ToastUtil.showToast(App.getInstance(), "请上传头像");
            return;
        }
        // Keys iterate in String natural order, for example avatar, birthday, blurAvatar, gender.
        TreeMap<String, Object> requestMap = new TreeMap<>(String::compareTo);
        requestMap.put("gender", gender);
        requestMap.put("birthday", birthday);
        requestMap.put("nickname", nickname);
        requestMap.put("shareUid", MainActivity.emptyText);
        // weixin is sent only when non-empty, while inviteCode is always present, as an empty
        // string when missing.
        if (!TextUtils.isEmpty(weixin)) {
            requestMap.put("weixin", weixin);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            requestMap.put("inviteCode", inviteCode);
        } else {
            requestMap.put("inviteCode", "");
        }
        final String content;
        // The preset default avatar is sent unchanged. An uploaded URL such as a/b.jpg becomes
        // thumbnail/a/b.jpg for avatar, while blurAvatar keeps a/b.jpg.
        if (avatar.equals(defaultAvatar)) {
            content = avatar;
        } else {
            content = "thumbnail/" + avatar;
        }
        requestMap.put("avatar", content);
        requestMap.put("blurAvatar", avatar);

        if (avatarRequestId != null) {
            requestMap.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            requestMap.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        requestMap.put("shareUid", MainActivity.emptyText);
        requestPerfectInfo(requestMap);
    }

    /**
     * Disables tvNext to block duplicate submits. Either InfoSaveConsumer or the ApiCallback's
     * onError re-enables it. The subscription is added to compositeDisposable.
     */
    public final void requestPerfectInfo(TreeMap<String, Object> requestMap) {
        UmengAnalyticsReporter.reportSimple("注册完善资料页2-开始请求完善信息接口", 1606);
        showLoading("");
        tvNext.setEnabled(false);
        requestMap.put("shareUid", MainActivity.emptyText);
        Disposable disposable = ApiService.getInstance().updateUserProfile(requestMap)
                .subscribe(new InfoSaveConsumer(this), new ApiCallback("/z3/jmgn/xrukagcg") {
                    @Override
                    public void onError(ForestException ex) {
                        PerfectInfoActivity2.this.tvNext.setEnabled(true);
                        PerfectInfoActivity2.this.hideLoading();
                        String message = ex.getMessage();
                        // Shows the server message, or a fixed fallback text when the message is
                        // empty.
                        ToastUtil.showToast(App.getInstance(), TextUtils.isEmpty(message) ? "完善资料失败" : message);
                    }
                });
        compositeDisposable.add(disposable);

    }


    /**
     * Transparent status bar with dark icons, content drawn beneath it, keyboard handling on and
     * the navigation bar left untouched.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

}
