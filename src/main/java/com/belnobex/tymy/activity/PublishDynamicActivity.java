/*
 * Lets the user compose a post with text, up to six images or a single mp4 video, then submits it
 * and, if the server asks for payment, walks through a pay or upgrade prompt. Picked media goes
 * from onActivityResult to an upload (videos are compressed first), and PhotoUploadCallback merges
 * the results into photos, the list the grid adapter displays. The photos list, the hasAddItem
 * flag, mimeType and videoUrl are shared state between the upload, delete, preview and submit
 * paths. Submitting joins the uploaded URLs into one request, and PublishCallback either finishes
 * the screen or opens the pay dialog, whose payment result also finishes it with result 1.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.util.ColorTextHelper;
import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.payment.PaymentHelper;

import app.survey.profile.SurveyProfile;

import app.widget.ClickThrottle;
import app.widget.ProgressCallback;

import app.dialog2.LoadingDialog;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.user.UserManager;

import app.compress.VideoCompressor;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.WithPictureAdapter;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PublishBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.EditTextWithScrollView;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class PublishDynamicActivity extends BaseActivity
        implements WithPictureAdapter.OnPictureActionListener {
    @BindView(R.id.ic_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.et_publish_instruction)
    public EditTextWithScrollView etPublishInstruction;
    @BindView(R.id.sv_publish_forbid)
    public SwitchView svPublishForbid;
    @BindView(R.id.tv_publilsh_sure)
    public Button btPublilshSure;
    @BindView(R.id.rcv_publish_photos)
    public RecyclerView rcvPublishPhotos;
    @BindView(R.id.sv_publish_hide)
    public SwitchView svPublishHide;
    @BindView(R.id.tv_publilsh_cost_tips)
    public TextView tvPublilshCostTips;


    /**
     * Loaded in onCreate from the stored uid; the pay dialog, the fee tip and the analytics
     * branches read gender, VIP, verification and new-user flags from it.
     */
    public UserInfo user;

    /**
     * Built over the same photos list instance, so every change to photos must be followed by
     * notifyDataSetChanged to show up.
     */
    public WithPictureAdapter pictureAdapter;
    /**
     * Grid contents: uploaded items first, then, while hasAddItem is true, one placeholder whose
     * host is "add" kept as the last element.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list used to rebuild photos in a new order; its contents are copied back with clear
     * plus addAll so the adapter keeps the same list reference.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    /**
     * True while the "add" placeholder is in photos; every loop that turns photos into URLs
     * subtracts one from the size when this is set.
     */
    public boolean hasAddItem = true;

    /**
     * Read from the intent extra "fee" (0 when absent); a nonzero value shows the cost tip under
     * the publish button.
     */
    public int fee;

    /**
     * Created lazily and reused, so each showPayDialog call installs a new callback on the same
     * instance.
     */
    public PersonalDetailPayDialog payDialog;

    /**
     * Filter passed to the gallery: starts as all media, narrows to image or video after the first
     * pick, and goes back to all once only the placeholder is left.
     */
    public int mimeType = SelectMimeType.ofAll();

    /**
     * URL of the uploaded video, sent with the post; cleared when the video tile is deleted.
     */
    public String videoUrl = "";

    public MainDialog tipDialog;

    /**
     * Receives the outcome of the single-purchase pay dialog; every result is reported, but only
     * the success code closes the screen with result 1, just as a free publish does, so the caller
     * treats both the same.
     */
    private void onSinglePayResult(int payType, int result, String orderNo) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        UmengAnalyticsReporter.reportEvent("发布动态-单次-支付成功/支付失败", 80506, params);
        UmengAnalyticsReporter.onEventObject(this, "publish_dynamic_pay_view_single_pay_result", params);
        if (result == PaymentHelper.successCode) {
            if (user != null && user.getGender() == 0) {
                if (user.getIsNew() == 1) {
                    UmengAnalyticsReporter.onEvent(this, "new_male_publish_dynamic_pay_success");
                } else {
                    UmengAnalyticsReporter.onEvent(this, "male_publish_dynamic_pay_success");
                }
            }
            UmengAnalyticsReporter.reportSimple("发布动态弹窗-支付成功", 6310);
            setResult(1);
            finish();
        }
    }

    /**
     * Opens the gallery limited to mimeType, with at least one and at most selectMaxNum items; the
     * result comes back through onActivityResult with requestCode.
     */
    public final void openPictureSelector(int selectMaxNum, int requestCode) {
        PictureSelector.create(PublishDynamicActivity.this)
                .openGallery(mimeType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(selectMaxNum)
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
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 909) {
            // 图片、视频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Videos and images are handled differently: the first video in the list ends the
            // loop, so at most one video is uploaded and the rest of the selection is ignored,
            // while images are collected and uploaded together.
            if (selectList.size() > 0) {
                List<String> path = new ArrayList<>(selectList.size());
                for (LocalMedia media : selectList) {
                    if (media.getMimeType().contains("video")) {
                        // Any video type other than video/mp4 stops the whole selection with a
                        // toast, including any images already collected.
                        if (!"video/mp4".equals(media.getMimeType())) {
                            ToastUtil.showToastBottom(App.getInstance(),"视频仅支持mp4，请重选");
                            return;
                        }
                        // Narrowing mimeType here also tells PhotoUploadCallback to treat the
                        // result as a video and limits later picks to videos.
                        mimeType = SelectMimeType.ofVideo();
                        String mediaPath = FileUtils2.getMediaPath(media);
                        uploadVideo(mediaPath);
                        return;
                    } else {
                        // A file smaller than 153600 only triggers a hint; the image is still
                        // added and uploaded.
                        if (media.getSize() < 153600) {
                            ToastUtil.showToastResId(this, R.string.min_photo_hint);
                        }
                        mimeType = SelectMimeType.ofImage();
                        path.add(FileUtils2.getMediaPath(media));
                    }
                }
                // The progress dialog is opened before the upload so that
                // PhotoUploadCallback.onProgress has a showing dialog to update.
                showUploadProgress();
                UploadManager.withCallback(new PhotoUploadCallback(this))
                        .uploadFiles(UploadFileType.MEET, path);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        mTvTitle.setText("发动态");
        initPhotoList();
        initAdapter();
        fee = getIntent().getIntExtra("fee", 0);
        user = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        // user is dereferenced only when a fee is set; the tip string is formatted with the fee
        // using one of two resources chosen by gender 0 or not.
        if (fee != 0) {
            String str = "";
            if (user.getGender() == 0) {
                str = getResources().getString(R.string.vip_publish_tips, fee);
            } else {
                str = getResources().getString(R.string.certify_publish_tips, fee);
            }
            tvPublilshCostTips.setText(str);
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_publilsh_sure})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_publilsh_sure:
                UmengAnalyticsReporter.reportSimple("点击发布动态", 4144);
                submitPublish();
                break;
        }
    }

    /**
     * Blocking call that writes a compressed copy into the app storage directory and returns its
     * path; uploadVideo runs it on the io scheduler.
     */
    public final String compressVideo(String videoPath) throws Exception {
        return VideoCompressor.getInstance(PublishDynamicActivity.this).compress(videoPath, FileUtils2.getStorageDir(PublishDynamicActivity.this));
    }

    /**
     * An empty path ends the flow with an upload-failed toast and no progress dialog.
     */
    public final void uploadVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showToastBottom(this, "上传失败，请重试");
            return;
        }
        showUploadProgress();
        // loadingDialog is used directly after showUploadProgress, which is expected to have set
        // it up.
        loadingDialog.setHintText("视频处理中");
        // Compression runs on an io thread and the upload starts on the main thread; if
        // compression fails, the error handler uploads the original file, so a failure only
        // changes which file is sent.
        Disposable subscribe = Observable.just(videoPath).map(s -> compressVideo(s))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        UploadManager.withCallback(new PhotoUploadCallback(PublishDynamicActivity.this))
                                .uploadFile(UploadFileType.MEET, s);
                    }
                }, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException e) {
                        UploadManager.withCallback(new PhotoUploadCallback(PublishDynamicActivity.this))
                                .uploadFile(UploadFileType.MEET, videoPath);
                    }
                });
        // Stored with the activity's other subscriptions.
        disposables.add(subscribe);
    }

    /**
     * The button is disabled for the duration of a request and re-enabled on every path that does
     * not send one, and again when the request completes or fails.
     */
    public final void submitPublish() {
        // Hidden users only see the tip dialog; this check comes before the button is disabled, so
        // nothing needs re-enabling.
        if (SurveyProfile.hiddenUser) {
            showHiddenUserTip();
            return;
        }
        btPublilshSure.setEnabled(false);
        String content = etPublishInstruction.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // The request is only sent when isAvailable returns false; a true result just
            // re-enables the button.
            if (!ColorTextHelper.isAvailable(this, content, "发布失败，动态内容含有违规信息！")) {
                // Each switch maps state 4 to 0 and any other state to 1.
                int isHidden = svPublishHide.getState() == 4 ? 0 : 1;
                int isSecret = svPublishForbid.getState() == 4 ? 0 : 1;
                StringBuilder stringBuilder = new StringBuilder();
                // The placeholder is skipped: three uploaded photos plus the add tile give size 4,
                // length 3 and "a,b,c"; for a video the single entry is its thumbnail path.
                int length = hasAddItem ? photos.size() - 1 : photos.size();
                for (int i = 0; i < length; i++) {
                    if (i == length - 1) {
                        stringBuilder.append(photos.get(i).getImgBlurUrl());
                    } else {
                        stringBuilder.append(photos.get(i).getImgBlurUrl());
                        stringBuilder.append(",");
                    }
                }
                showLoading("");
                // The publish response goes to PublishCallback; on error the button is re-enabled,
                // the loading dialog closed and the error message shown.
                Disposable subscribe = ApiService.getInstance().publishPost(content, stringBuilder.toString().trim(), videoUrl, isSecret, isHidden).subscribe(new PublishCallback(this), new ApiCallback("/z3/kapyp/bespufx") {

                    @Override
                    public void onError(ForestException e) {
                        btPublilshSure.setEnabled(true);
                        dismissLoading();
                        ToastUtil.showToastBottom(App.getInstance(),e.getMessage());
                    }
                });
                disposables.add(subscribe);
            } else {
                btPublilshSure.setEnabled(true);
            }
        } else {
            ToastUtil.showToastCenter(App.getInstance(), "请输入动态内容");
            btPublilshSure.setEnabled(true);
        }
    }

    /**
     * Chooses the dialog's two action labels from gender, VIP and verification status: buyText
     * always shows the coin price, while vipText stays empty when the user has nothing further to
     * unlock. For gender 0, vipText is set only for non-VIP users; otherwise an unverified user
     * gets the verify option, and a verified non-VIP user gets either the share or the VIP option
     * depending on the stored share flag.
     */
    public final void showPayDialog(int gender, PublishBean data, int plazaId) {
        String vipText = "";
        String buyText = "";
        if (gender == 0) {
            buyText = getResources().getString(R.string.pay_to_publish)+ "(" + data.getPaymentInfo().getCoin() + "金币)";
            if (user.getIsVip() == 0) {
                vipText = getResources().getString(R.string.vip_to_publish);
            }
        } else {
            if (user.getVerifyStatus() != 2) {
                vipText = getResources().getString(R.string.verify_to_publish);
                buyText = getResources().getString(R.string.pay_to_publish)+ "(" + data.getPaymentInfo().getCoin() + "金币)";
            } else {
                if (user.getIsVip() == 0) {
                    vipText = MmkvStore.getBoolean("is_need_share_friend_circle", false) ?
                            getResources().getString(R.string.share_circle_to_publish) :
                            getResources().getString(R.string.vip_to_publish);
                    buyText = getResources().getString(R.string.pay_to_publish)+ "(" + data.getPaymentInfo().getCoin() + "金币)";
                } else {
                    buyText = getResources().getString(R.string.pay_to_publish)+ "(" + data.getPaymentInfo().getCoin() + "金币)";
                }
            }
        }
        UmengAnalyticsReporter.reportSimple("发布动态弹窗", 6301);
        if (gender == 0) {
            if (user.getIsNew() == 1) {
                UmengAnalyticsReporter.onEvent(this, "new_male_publish_dynamic_view");
            } else {
                UmengAnalyticsReporter.onEvent(this, "male_publish_dynamic_view");
            }
        }
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        String shareText;
        if (gender == 0) {
            shareText = "让更多女士主动联系你";
        } else {
            // The stored share text is cut to the part after the first full-width comma, so
            // "A，B，C" becomes "B"; text without that comma is used whole.
            if (MmkvStore.getBoolean("is_need_share_friend_circle", false)) {
                shareText = MmkvStore.getStringOr("share_friend_circle_txt", getString(R.string.share_circle_get_vip));
                if (shareText.contains("，")) {
                    shareText = shareText.split("，")[1];
                }
            } else {
                shareText = "让更多男士主动联系你";
            }
        }

        payDialog.showConfirm("发个动态", vipText, buyText, shareText);
        // Position 1 is the paid one-off publish; any other position goes to face verification for
        // an unverified gender 1 user, then to sharing if the share flag is set for gender 1, and
        // otherwise to the member center.
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                if (position == 1) {
                    UmengAnalyticsReporter.reportSimple("发布动态弹窗-付费领取", 80503);
                    UmengAnalyticsReporter.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_pay");
                    payForPublish(data, plazaId);
                } else {
                    if (gender == 1 && getUser(PublishDynamicActivity.this).getVerifyStatus() != 2) {
                        // 女性未认证
                        FaceAuthenticationActivity.start(PublishDynamicActivity.this);
                    } else {
                        if (gender == 1 && MmkvStore.getBoolean("is_need_share_friend_circle", false)) {
                            startActivity(new Intent(PublishDynamicActivity.this, ShareActivity.class));
                        } else {
                            UmengAnalyticsReporter.reportSimple("发布动态弹窗-成为会员", 80502);
                            UmengAnalyticsReporter.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_open");
                            Intent intent = new Intent(PublishDynamicActivity.this, MemberCenterActivity.class);
                            intent.putExtra("eventCode", 10);
                            intent.putExtra("rechargeCode", 88);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-取消", 6302);
            }
        });
        // The dialog instance is reused, so show is skipped when it is already visible, which also
        // avoids reporting the view event twice.
        if (!payDialog.isShowing()) {
            UmengAnalyticsReporter.reportSimple("发布动态弹窗-引导付费弹窗", 80501);
            UmengAnalyticsReporter.onEvent(this, "publish_dynamic_pay_view");
            payDialog.show();
        }
    }

    /**
     * Builds a one-time order from the server's payment info and the plaza id returned by the
     * publish call; a new PayDialog is created for each attempt and its result goes to
     * onSinglePayResult.
     */
    public final void payForPublish(PublishBean publishBean, int plazaId) {
        UmengAnalyticsReporter.reportSimple("发布动态弹窗-付费发布", 6303);
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setTitle("解锁动态发布权限（次）");
        requestOrder.setType(publishBean.getPaymentInfo().getType());
        requestOrder.setAmount(publishBean.getPaymentInfo().getCoin());
        requestOrder.setPlazaId(plazaId);
        PayDialog payDialog = new PayDialog(this, disposables);
        payDialog.setOrder(requestOrder, (payType, result, orderNo) -> onSinglePayResult(payType, result, orderNo));
        payDialog.setPayListener(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                UmengAnalyticsReporter.reportSimple("发布动态-单次-确认支付", 80507);
                UmengAnalyticsReporter.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    @Override
    public void onPictureClick(PhotoInfo photoInfo, int position) {
        // 选择图片
        if (photoInfo.getHost().equals("add")) {
            int selectMaxNum = 6 - photos.size() + 1;
            openPictureSelector(selectMaxNum, 909);
        } else {
            // A video post holds a single item, so the first entry decides the type and only that
            // video is previewed, from host plus url.
            if (photos.get(0).getFileType().equals("video")) {
                ArrayList<PhotoInfo> photoList = new ArrayList<>();
                PhotoInfo photoInfo1 = new PhotoInfo();
                photoInfo1.setFileType("video");
                photoInfo1.setUrl(photos.get(0).getHost() + photos.get(0).getUrl());
                photoList.add(photoInfo1);
                AlbumPreviewActivity.startPreview(this, photoList, position);
            } else {
                // 图片预览
                ArrayList<PhotoInfo> photoList = new ArrayList<>();
                // Image previews leave out the placeholder and use host plus url for each item, so
                // position lines up with the grid as long as the placeholder stays last.
                int length = hasAddItem ? photos.size() - 1 : photos.size();
                for (int i = 0; i < length; i++) {
                    PhotoInfo photoInfo1 = new PhotoInfo();
                    photoInfo1.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                    photoList.add(photoInfo1);
                }
                AlbumPreviewActivity.startPreview(this, photoList, position);
            }
        }
    }

    /**
     * Sets up a three-column vertical grid and puts in the add placeholder, which the rest of the
     * class expects to stay the last element while hasAddItem is true.
     */
    public final void initPhotoList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPublishPhotos.setLayoutManager(gridLayoutManager);
        PhotoInfo addPhoto = new PhotoInfo();
        addPhoto.setHost("add");
        photos.add(addPhoto);
        hasAddItem = true;
    }

    /**
     * The adapter gets the photos list itself, and this activity receives its click and delete
     * events.
     */
    public final void initAdapter() {
        pictureAdapter = new WithPictureAdapter(PublishDynamicActivity.this, R.layout.item_with_picture, photos, 0);
        rcvPublishPhotos.setAdapter(pictureAdapter);
        pictureAdapter.setListener(PublishDynamicActivity.this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onDeleteClick(PhotoInfo photoInfo) {
        photos.remove(photoInfo);
        if ("video".equals(photoInfo.getFileType())) {
            videoUrl = "";
        }
        // When the grid was full the placeholder had been removed; it is added back at the end by
        // copying the items into tempPhotos, appending it, and refilling photos, so the adapter's
        // list keeps the same identity.
        if (!hasAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo addPhoto = new PhotoInfo();
            addPhoto.setHost("add");
            tempPhotos.add(addPhoto);
            photos.clear();
            photos.addAll(tempPhotos);
            hasAddItem = true;
        }
        // Once only the placeholder remains, the gallery filter goes back to all media so the user
        // can switch between images and video.
        if (photos.size() == 1 && "add".equals(photos.get(0).getHost())) {
            mimeType = SelectMimeType.ofAll();
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is built once with its text and callback and shown again on later calls;
     * confirming opens the profile editor with the user's gender and the update flag.
     */
    public void showHiddenUserTip() {
        if (tipDialog == null) {
            tipDialog = new MainDialog(this);
            tipDialog.showTitle("温馨提示");
            tipDialog.showContent("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            tipDialog.setConfirmText("立即完善");
            tipDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int position) {

                    Intent intent = new Intent(PublishDynamicActivity.this, NewEditInfoActivity.class);
                    intent.putExtra("gender", getUser(PublishDynamicActivity.this).getGender());
                    intent.putExtra("isUpdateInfo",true);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            });
        }
        tipDialog.show();

    }

    /**
     * The static accessors below give the nested callbacks access to the activity's state; the
     * setters return the value they stored.
     */
    public static WithPictureAdapter getPictureAdapter(PublishDynamicActivity activity) {
        return activity.pictureAdapter;
    }

    public static List<PhotoInfo> getTempPhotos(PublishDynamicActivity activity) {
        return activity.tempPhotos;
    }

    public static boolean isHasAddItem(PublishDynamicActivity activity) {
        return activity.hasAddItem;
    }

    public static boolean setHasAddItem(PublishDynamicActivity activity, boolean hasAddItem) {
        activity.hasAddItem = hasAddItem;
        return hasAddItem;
    }

    public static String setVideoUrl(PublishDynamicActivity activity, String videoUrl) {
        activity.videoUrl = videoUrl;
        return videoUrl;
    }

    public static String getVideoUrl(PublishDynamicActivity activity) {
        return activity.videoUrl;
    }

    public static List<PhotoInfo> getPhotos(PublishDynamicActivity activity) {
        return activity.photos;
    }

    public static int getMimeType(PublishDynamicActivity activity) {
        return activity.mimeType;
    }

    public static UserInfo getUser(PublishDynamicActivity activity) {
        return activity.user;
    }

    /**
     * Holds the activity weakly so a response arriving after the screen is gone is simply ignored.
     */
    public static class PublishCallback implements Consumer<PublishBean> {

        public WeakReference<PublishDynamicActivity> activityRef;

        public PublishCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean publishBean) {
            if (activityRef != null && activityRef.get() != null) {
                PublishDynamicActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.btPublilshSure.setEnabled(true);
                // pay == 1 means the post needs payment: the pay dialog opens, and the screen
                // stays open with the button usable again.
                if (publishBean.getPay() == 1) {
                    // 提示付费发布
                    activity.showPayDialog(activity.getUser(activity).getGender(), publishBean, publishBean.getPlazaId());
                    return;
                }

                UmengAnalyticsReporter.reportSimple("发布动态成功", 4145);

                // Result 1 is set before finish, matching the paid path in onSinglePayResult.
                activity.setResult(1);
                activity.finish();
                ToastUtil.showToastCenter(App.getInstance(),activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * Handles upload progress and results for both image batches and the single video, using the
     * activity's mimeType to tell them apart; it holds the activity weakly.
     */
    public static class PhotoUploadCallback implements UploadCallback {
        public WeakReference<PublishDynamicActivity> activityRef;

        public PhotoUploadCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            LoadingDialog loadingDialog = activity.loadingDialog;
            // Progress is ignored when the dialog is missing or already closed.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                return;
            }

            loadingDialog.setProgress(progress);
        }

        @Override
        public void onSuccess(List<OSSImageBean> list, int failNum) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            // A null or empty list counts as a complete failure: the progress dialog closes and
            // nothing in the grid changes.
            if (list == null || list.isEmpty()) {
                activity.dismissUploadProgress();
                ToastUtil.showToastBottom(App.getInstance(),"上传图片失败，请重试");
                return;
            }

            if (failNum > 0) {
                ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failNum));
            }

            activity.dismissUploadProgress();
            // The placeholder is dropped when the placeholder is present and the new total reaches
            // 7 (e.g. three photos plus the placeholder, 4, plus 3 uploads), leaving six real
            // items, or whenever the upload is a video. It is removed from the end because it is
            // always the last element.
            if (isHasAddItem(activity) && (activity.getPhotos(activity).size() + list.size()) == 7
                    || activity.getMimeType(activity) == SelectMimeType.ofVideo()) {
                activity.getPhotos(activity).remove(activity.getPhotos(activity).get(activity.getPhotos(activity).size() - 1));
                activity.setHasAddItem(activity,false);
            }

            activity.getTempPhotos(activity).clear();
            for (int i = 0; i < list.size(); i++) {
                OSSImageBean ossImageBean = list.get(i);
                PhotoInfo temp = new PhotoInfo();
                // For a video, the thumbnail path is derived from the uploaded URL by replacing
                // the extension: "v/abc.mp4" becomes "thumbnail/v/abc.png". That path is what
                // submitPublish sends as the image list.
                if (activity.getMimeType(activity) == SelectMimeType.ofVideo()) {
                    activity.setVideoUrl(activity,ossImageBean.getUrl());
                    String thumbUrl = "thumbnail/" + (activity.getVideoUrl(activity).substring(0, activity.getVideoUrl(activity).lastIndexOf(".")) + ".png");
                    temp.setImgBlurUrl(thumbUrl);
                } else {
                    temp.setImgBlurUrl(ossImageBean.getUrl());
                }
                temp.setHost("");
                temp.setFileType(activity.getMimeType(activity) == SelectMimeType.ofVideo() ? "video" : "");
                temp.setUrl(ossImageBean.getPath());
                activity.getTempPhotos(activity).add(temp);
            }

            // New items go in front and the existing ones, including any placeholder, follow, so
            // the placeholder stays last; photos is then refilled in place and the adapter
            // refreshed.
            for (int i = 0; i < activity.getPhotos(activity).size(); i++) {
                activity.getTempPhotos(activity).add(activity.getPhotos(activity).get(i));
            }
            activity.getPhotos(activity).clear();
            activity.getPhotos(activity).addAll(activity.getTempPhotos(activity));
            activity.getPictureAdapter(activity).notifyDataSetChanged();
        }

    }

}
