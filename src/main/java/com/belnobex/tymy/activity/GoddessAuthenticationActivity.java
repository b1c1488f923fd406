/*
 * Lets the user record or pick one video of 10 to 60 seconds, preview it on a looping player,
 * compress and upload it, then submit it through a dialog. A chosen clip sets videoPath and
 * switches the screen to its submit state. iv_upload then opens the gallery while the path is
 * empty and calls uploadVideo otherwise. uploadVideo compresses on an IO thread and uploads
 * through UploadManager to a VideoUploadCallback, whose success stores the video and thumbnail
 * URLs in static fields and shows GoddessDialog. The dialog's confirm passes a code to
 * submitVideo, whose success sets RESULT_OK and leaves the screen.
 */
package com.belnobex.tymy.activity;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import app.compress.VideoCompressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import app.subscriber.ApiCallback;

import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.chat2.TimeFormatter;

import app.dialog2.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.AuthenticateInfo;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.helper.PortraitWhenFullScreenController;
import com.belnobex.tymy.widget.GoddessDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GoddessAuthenticationActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.img_left)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.iv_cover)
    public ImageView mIvCover;
    @BindView(R.id.v_take)
    public View mVTake;
    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.iv_upload)
    public ImageView mIvUpload;
    @BindView(R.id.iv_again)
    public ImageView mIvAgain;
    @BindView(R.id.tv_again)
    public TextView mTvAgain;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_introduction)
    public TextView mTvIntroduction;
    @BindView(R.id.fl_introduction)
    public FrameLayout mFlIntroduction;
    @BindView(R.id.tv_time)
    public TextView mTvTime;

    @BindView(R.id.tv_refresh)
    public TextView mTvRefresh;
    public GoddessDialog goddessDialog;
    public String videoPath;

    /**
     * The static helpers below let the static nested callbacks read and write activity state. The
     * URL fields they touch are static, so they keep the last uploaded values across all instances
     * of this activity.
     */
    public static String setUploadedVideoUrl(String url) {
        uploadedVideoUrl = url;
        return url;
    }

    /**
     * Returns the path it stores, so a caller can assign it and use the value in one expression.
     */
    public static String setVideoPath(GoddessAuthenticationActivity activity, String path) {
        activity.videoPath = path;
        return path;
    }

    public static String getVideoPath(GoddessAuthenticationActivity activity) {
        return activity.videoPath;
    }

    /**
     * Gives the static nested callbacks a way to call an instance method on the activity they have
     * resolved from their weak reference.
     */
    public static void showGoddessDialogFor(GoddessAuthenticationActivity activity) {
        activity.showGoddessDialog();
    }

    public static VideoUploadCallback getUploadCallback(GoddessAuthenticationActivity activity) {
        return activity.uploadCallback;
    }

    public static String getUploadedVideoUrl() {
        return uploadedVideoUrl;
    }

    public static String setUploadedThumbnailUrl(String url) {
        uploadedThumbnailUrl = url;
        return url;
    }

    /**
     * Holds the activity weakly, so a pending request does not keep it reachable. If the activity
     * has been collected, the result is ignored.
     */
    public static class SubmitResultConsumer implements Consumer<ResultObject> {
        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public SubmitResultConsumer(GoddessAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();
                // RESULT_OK is set before leaving, so the screen that started this one for a
                // result sees success.
                activity.setResult(RESULT_OK);
                activity.onBackPressed();
            }
        }
    }

    /**
     * 更新当前播放时间
     */
    private void updateProgressTime(int duration, int currentPosition) {
        if (mTvTime != null) {
            // Integer division drops the milliseconds: a position of 65,400 becomes 65 seconds
            // before it is formatted.
            mTvTime.setText(TimeFormatter.formatClock(currentPosition / 1000));
        }
    }


    //打开视频获取界面
    public final void openVideoPicker() {
        // Opens the gallery for videos only, with exactly one selection and a camera tile. Both
        // the filter bounds and the recording bounds keep clips between 10 and 60 seconds. The
        // pick comes back through onActivityResult under
        // REQUEST_CODE_PICK_GODDESS_AUTHENTICATION_VIDEO.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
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
                .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                .setFilterVideoMaxSecond(60)
                .setFilterVideoMinSecond(10)
                .setRecordVideoMaxSecond(60)
                .setRecordVideoMinSecond(10)
                .forResult(REQUEST_CODE_PICK_GODDESS_AUTHENTICATION_VIDEO);
    }

    /**
     * Must match the check in onActivityResult. The camera path uses a callback instead and never
     * arrives there.
     */
    private static final int REQUEST_CODE_PICK_GODDESS_AUTHENTICATION_VIDEO = 18;

    /**
     * Static, so VideoUploadCallback can write it without an instance, and every instance of this
     * activity shares it.
     */
    public static String uploadedVideoUrl;
    public static String uploadedThumbnailUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current video and the screen state untouched.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_GODDESS_AUTHENTICATION_VIDEO) {
            List<LocalMedia> resultList = PictureSelector.obtainSelectorList(data);
            // Only the first selection is used, since the picker allows just one.
            if (resultList.size() > 0) {
                LocalMedia localMedia = resultList.get(0);
                // The 10-second minimum is checked again here with a 500 margin: a clip reporting
                // 9,400 is rejected with a toast, and one reporting 9,600 is accepted.
                if (localMedia.getDuration() < 9500) {
                    ToastUtil.showToastBottom(this, "女神认证视频不能小于10秒，请重新录制！");
                } else {
                    // Switches to the preview state: plays the clip, hides the cover, the intro
                    // and the take button, turns the upload control into the gold submit control,
                    // and shows the retake control. The camera callback repeats the same steps.
                    videoPath = FileUtils2.getMediaPath(localMedia);
                    mVideoView.setUrl(videoPath);
                    mVideoView.start();
                    mIvCover.setVisibility(View.GONE);
                    mFlIntroduction.setVisibility(View.GONE);
                    mVTake.setVisibility(View.INVISIBLE);
                    mTvUpload.setTextColor(getResources().getColor(R.color.color_gold));
                    mTvUpload.setText("确认提交");
                    mIvUpload.setImageResource(R.mipmap.icon_goddess_submit);
                    mIvAgain.setVisibility(View.VISIBLE);
                    mTvAgain.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * -1 means no intro is shown yet; onCreate moves it to 0 when a list is present.
     */
    public int introIndex = -1;
    public List<AuthenticateInfo.GoddessVideoIntroBean> introList;
    public VideoUploadCallback uploadCallback;
    /**
     * Read from the intent, with 0 when the extra is absent. It is handed to GoddessDialog when
     * the dialog is first created.
     */
    public int goddessStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_authentication);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.verify_title));
        mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        mIvImage.setImageResource(R.mipmap.icon_white_back);
        introList = getIntent().getParcelableArrayListExtra("list");
        goddessStatus = getIntent().getIntExtra("goddessStatus", 0);
        // With no intro list, the refresh control is disabled, which keeps the tv_refresh branch
        // from indexing a null or empty list.
        if (introList == null || introList.isEmpty()) {
            mTvRefresh.setEnabled(false);
        } else {
            //默认显示第一个
            introIndex++;
            AuthenticateInfo.GoddessVideoIntroBean intro = introList.get(introIndex);
            mTvTitle.setText(intro.getTitle());
            mTvIntroduction.setText(intro.getContent());
        }
        // The controller reports playback progress to updateProgressTime, which writes the elapsed
        // clock into mTvTime. Looping keeps the preview replaying.
        PortraitWhenFullScreenController videoController = new PortraitWhenFullScreenController(this);
        ErrorView errorView = new ErrorView(this);
        videoController.addControlComponent(errorView);
        videoController.setEnableOrientation(true);
        videoController.setFullScreenVisibility(View.INVISIBLE);
        videoController.setOnVideoProgressListener((duration, currentPosition) -> updateProgressTime(duration, currentPosition));
        mVideoView.setVideoController(videoController);
        mVideoView.setLooping(true);
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        // UploadManager.clear() runs on every destroy, whether or not an upload is still in
        // progress.
        UploadManager.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pausing here and resuming in onResume keep playback in step with the activity
            // lifecycle.
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @OnClick({R.id.img_left, R.id.v_take, R.id.iv_upload, R.id.tv_refresh, R.id.iv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_again:
                //先置空,后面在判断
                videoPath = "";
                // Releases the player and restores the initial cover, intro and take controls; the
                // upload label and icon return to their upload form.
                mVideoView.release();
                mIvAgain.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
                mIvCover.setVisibility(View.VISIBLE);
                mFlIntroduction.setVisibility(View.VISIBLE);
                mVTake.setVisibility(View.VISIBLE);
                mTvUpload.setText("上传");
                mIvUpload.setImageResource(R.mipmap.icon_goddess_upload);
                break;
            case R.id.tv_refresh:
                // Cycles through the intros and wraps around: with three intros, the index goes 0,
                // 1, 2 and then back to 0.
                if (introIndex < introList.size() - 1) {
                    introIndex++;
                } else {
                    introIndex = 0;
                }
                AuthenticateInfo.GoddessVideoIntroBean intro = introList.get(introIndex);
                mTvTitle.setText(intro.getTitle());
                mTvIntroduction.setText(intro.getContent());
                break;
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.iv_upload:
                // The same control either picks or uploads, depending on whether a video has been
                // chosen.
                if (TextUtils.isEmpty(videoPath)) {
                    //从相册中选
                    openVideoPicker();
                } else {
                    //上传
                    uploadVideo(videoPath);
                }
                break;
            case R.id.v_take:
                // Opens the camera for video with the same 10 to 60 second bounds. The result goes
                // to the listener below, not to onActivityResult.
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofVideo())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                        .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                        .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                        .setRecordVideoMaxSecond(60)
                        .setRecordVideoMinSecond(10)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> resultList) {
                                if (resultList.size() > 0) {
                                    LocalMedia localMedia = resultList.get(0);
                                    // Uses the same 9,500 threshold as the gallery path.
                                    if (localMedia.getDuration() < 9500) {
                                        ToastUtil.showToastBottom(GoddessAuthenticationActivity.this, getString(R.string.godness_video_can_not_less_ten_minute));
                                    } else {
                                        videoPath = FileUtils2.getMediaPath(localMedia);
                                        mVideoView.setUrl(videoPath);
                                        mVideoView.start();
                                        mIvCover.setVisibility(View.GONE);
                                        mFlIntroduction.setVisibility(View.GONE);
                                        mVTake.setVisibility(View.INVISIBLE);
                                        mTvUpload.setTextColor(getResources().getColor(R.color.color_gold));
                                        mTvUpload.setText(getString(R.string.confirm_commit));
                                        mIvUpload.setImageResource(R.mipmap.icon_goddess_submit);
                                        mIvAgain.setVisibility(View.VISIBLE);
                                        mTvAgain.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
    }

    public final void uploadVideo(String video) {
        // An empty path only shows a retry toast, and nothing else happens.
        if (TextUtils.isEmpty(video)) {
            ToastUtil.showToastBottom(this, "上传失败，请重试");
            return;
        }
        // Created once and reused, so every upload from this screen reports to the same callback
        // object.
        if (uploadCallback == null) {
            uploadCallback = new VideoUploadCallback(this);
        }
        // After showLoading, loadingDialog comes from the base class. The hint is set before work
        // starts, and the callback later updates the progress and dismisses the dialog.
        showLoading();
        loadingDialog.setHintText("视频处理中");
        // subscribeOn(io) moves just and map off the main thread, so compression runs in the
        // background. observeOn(mainThread) then delivers the compressed path to the consumer,
        // which starts the upload.
        Disposable disposable = Observable
                .just(video)
                .map(this::transcodeVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String video) throws Exception {
                        UploadManager.withCallback(getUploadCallback(GoddessAuthenticationActivity.this))
                                .upload(UploadFileType.GODDESS, video);
                    }
                }, new ApiCallback("视频压缩失败") {
                    // The loading dialog stays open on this path too, because the upload callback
                    // is what dismisses it.
                    @Override
                    public void onError(ForestException exception) {
                        // Compression failed: upload the original video instead
                        UploadManager.withCallback(getUploadCallback(GoddessAuthenticationActivity.this))
                                .upload(UploadFileType.GODDESS, video);
                    }
                });
        // Kept in the shared disposables container alongside the activity's other subscriptions.
        disposables.add(disposable);
    }

    private String transcodeVideo(String video) throws Exception {
        String compressVideo = compressVideo(video);
        return compressVideo;
    }

    /**
     * Holds the activity weakly; once the activity is collected, both success and progress are
     * ignored.
     */
    public static class VideoUploadCallback implements UploadCallback {
        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public VideoUploadCallback(GoddessAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> list, int uploadType) {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                // The dialog is dismissed before the list check, so a null or empty result also
                // closes it before the failure toast appears.
                activity.dismissLoading();
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToastBottom(App.getInstance(), "上传视频失败，请重试");
                    return;
                }
                // Only the first uploaded entry is used. The thumbnail name replaces a
                // case-insensitive .mp4 extension with .png and prefixes "thumbnail/":
                // "v/Clip.MP4" becomes "thumbnail/v/Clip.png", while "v/clip.mov" becomes
                // "thumbnail/v/clip.mov".
                setUploadedVideoUrl(list.get(0).getUrl());
                setUploadedThumbnailUrl("thumbnail/" + (getUploadedVideoUrl().toLowerCase().endsWith(".mp4") ? getUploadedVideoUrl().substring(0, getUploadedVideoUrl().lastIndexOf(".")) + ".png" : getUploadedVideoUrl()));
                // The dialog opens only after both URLs have been stored.
                showGoddessDialogFor(activity);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                LoadingDialog loadingDialog = activity.loadingDialog;
                // Progress is drawn only while the dialog is showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }
            }
        }
    }

    public final void submitVideo(String code) {
        // Success goes to SubmitResultConsumer, which closes the screen with RESULT_OK. Failure
        // shows the exception message, or a generic retry text when the message is empty.
        Disposable disposable = ApiService.getInstance().checkWechatBind(code).subscribe(new SubmitResultConsumer(this), new ApiCallback("/z3/jmgn/pkkae-vrbbgmm") {
            @Override
            public void onError(ForestException exception) {
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "提交失败请重试!" : exception.getMessage());
            }
        });
        disposables.add(disposable);
    }

    public final void showGoddessDialog() {
        // Created once, so goddessStatus and the submitVideo listener are fixed at the first show;
        // later calls only show the dialog again.
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            goddessDialog.setConfirmListener(goddessStatus, this::submitVideo);
        }
        goddessDialog.show();
    }

    @Override
    public void initImmersionBar() {
        // Makes the status bar transparent with dark icons and lets content draw beneath it.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final String compressVideo(String video) throws Exception {
        // A blocking call, run on the IO thread through transcodeVideo. The compressed file goes
        // into FileUtils2.getStorageDir and its path is returned. Any exception reaches the error
        // branch in uploadVideo.
        return VideoCompressor.with(this).compress(video, FileUtils2.getStorageDir(this));
    }
}
