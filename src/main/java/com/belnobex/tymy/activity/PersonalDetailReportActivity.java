/*
 * Runs the report screen for the user whose id arrives in the "uid" intent extra. It loads report
 * reasons, lets the user pick a reason in a dialog and pick screenshots, uploads them, then
 * submits the reason code, message text and the adapter's photo JSON. Photo picking goes from the
 * adapter's add callback through openPhotoPicker to onActivityResult, UploadManager and
 * PhotoUploadCallback, which hands the uploaded URLs back to the adapter. The static consumer and
 * callback classes hold the activity weakly and do nothing once it is gone, and pending uploads
 * are cancelled in onDestroy.
 */
package com.belnobex.tymy.activity;

import app.dialog.ReportTypeDialog;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.PersonalDetailReportAdapter;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.ReportPhoto;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.GridDecoration;
import com.belnobex.tymy.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

import app.widget.ProgressCallback;

import app.dialog2.UploadProgressDialog;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

/**
 * 匿名举报
 */
public class PersonalDetailReportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_reason)
    public TextView tvReason;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.et_input_message)
    public EditText mEtInputMessage;

    /**
     * Owns the selected photos; its remaining count caps the picker, and its JSON is the submitted
     * image list.
     */
    public PersonalDetailReportAdapter adapter;

    /**
     * Reason code chosen in reasonDialog; it stays null until a reason is picked, and it must hold
     * a decimal integer because submit parses it with Integer.parseInt.
     */
    public String reasonCode;
    public ReportTypeDialog reasonDialog;
    /**
     * Reasons fetched by loadReasons; while this is null the reason dialog cannot open.
     */
    public List<String> reasons;

    /**
     * Id of the reported user, or 0 when the intent has no "uid" extra.
     */
    public int reportedUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail_report);
        // Must come after setContentView so the bound views exist; every @BindView field and the
        // click handler are wired here.
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(Color.WHITE);
        mTxtTitle.setText("匿名举报");

        reportedUid = getIntent().getIntExtra("uid", 0);

        // Four columns; the override catches and prints any exception thrown while laying out
        // children, so it does not propagate out of layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        // The adapter calls pickPhotos when the user asks to add a picture.
        adapter = new PersonalDetailReportAdapter(this, () -> pickPhotos());
        mRecycler.setAdapter(adapter);

        // Runs asynchronously; the reasons field is filled later by ReasonsConsumer.
        loadReasons();

        // Looks up the signed-in user by the uid stored in MMKV; gender 0 selects the woman hint,
        // and any other value selects the man hint.
        UserInfo userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        mTvHint.setText(userInfo.getGender() == 0 ? R.string.report_hint_woman : R.string.report_hint_man);

        // The listener stores the code for submission and shows the display name in the reason
        // row.
        reasonDialog = new ReportTypeDialog(this);
        reasonDialog.setListener(new ReportTypeDialog.OnReportSelectListener() {
            @Override
            public void onReportSelected(String reason, String name) {
                reasonCode = reason;
                tvReason.setText(name);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that upload callbacks stop arriving for a destroyed screen.
        UploadManager.cancelAll();
        super.onDestroy();
    }

    @OnClick({R.id.iv_image, R.id.btn_submit, R.id.tv_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Submission needs at least one uploaded screenshot (non-empty photo JSON) and
                // then a chosen reason; each missing piece shows a toast and stops the submit.
                if (TextUtils.isEmpty(adapter.photosToJson())) {
                    ToastUtil.showToastBottom(App.getInstance(), "请上传相关截图");
                    return;
                }
                if (TextUtils.isEmpty(reasonCode)) {
                    ToastUtil.showToastBottom(App.getInstance(), "请选择举报原因");
                    return;
                }
                // For example, reportedUid 42 and reasonCode "3" give submitReport(42, 3, typed
                // text, photo JSON).
                submitReport(reportedUid, Integer.parseInt(reasonCode), mEtInputMessage.getText().toString(), adapter.photosToJson());
                break;
            case R.id.tv_reason:
                // Tapping the reason row does nothing before loadReasons succeeds, or if it
                // returned an empty list.
                if (reasons != null && reasons.size() > 0) {
                    reasonDialog.setReasons(reasons);
                    reasonDialog.show();
                }
                break;
        }
    }

    /**
     * Receives upload progress and results; holding the activity in a WeakReference lets a closed
     * screen be collected while an upload is still running.
     */
    public static class PhotoUploadCallback implements UploadCallback {

        public WeakReference<PersonalDetailReportActivity> activityRef;

        public PhotoUploadCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                // Progress is applied only while the upload dialog opened by showUploadProgress is
                // showing.
                UploadProgressDialog loadingDialog = activityRef.get().progressDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> urls, int failureCount) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailReportActivity activity = activityRef.get();
                // Partial success still adds the uploaded photos: for example, failureCount 2 with
                // three URLs shows a toast that 2 images failed and adds three photos. Null or
                // empty urls only close the progress dialog and show a retry toast.
                if (urls != null && !urls.isEmpty()) {
                    if (failureCount > 0) {
                        ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failureCount));
                    }
                    List<ReportPhoto> reportPhotos = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        // Each uploaded image becomes a ReportPhoto built from its remote URL and
                        // path.
                        reportPhotos.add(new ReportPhoto(urls.get(i).getUrl(), urls.get(i).getPath()));
                    }
                    activity.adapter.addPhotos(reportPhotos);
                    activity.dismissUploadProgress();
                } else {
                    activity.dismissUploadProgress();
                    ToastUtil.showToastBottom(App.getInstance(), "上传举报图片失败，请重试");
                }
            }
        }
    }

    private void pickPhotos() {
        // Limits the picker so the selection cannot exceed what the adapter can still accept.
        this.openPhotoPicker(this.adapter.getRemainingCount());
    }

    /**
     * Opens the image gallery with camera, preview, crop and compression; the selection comes back
     * through onActivityResult with request code 188.
     */
    public final void openPhotoPicker(int maxCount) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.getSelectorStyle())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1).setImageSpanCount(4)
                .isDisplayCamera(true).isPreviewImage(true)
                .isPreviewVideo(true).isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only results for PictureConfig.CHOOSE_REQUEST are handled, so the 188 passed to
        // forResult has to match that constant.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            List<String> photos = new ArrayList<>(medias.size());
            for (LocalMedia media : medias) {
                // Each selected media item is turned into a local file path for upload.
                photos.add(FileUtils2.getMediaPath(media));
            }
            // Opened before the upload starts so that PhotoUploadCallback has a dialog to update
            // and dismiss.
            showUploadProgress();
            UploadManager.with(new PhotoUploadCallback(this)).upload(UploadFileType.REPORT, photos);
        }
    }

    public final void loadReasons() {
        // Fetches with argument 0; on error the screen shows a network toast and finishes.
        Disposable disposable = ApiService.getInstance().fetchReportList(0).subscribe(new ReasonsConsumer(this), new ApiCallback("/z3/ngkrnc/ngkrnc-afmc") {
            @Override
            public void onError(ForestException ex) {
                ToastUtil.showToastBottom(App.getInstance(), "网络异常，请重试");
                finish();
            }

        });
        disposables.add(disposable);
    }

    /**
     * Stores the fetched reasons on the activity if it is still alive; once the activity has been
     * collected, the result is dropped.
     */
    public static class ReasonsConsumer implements Consumer<List<String>> {

        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReasonsConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().reasons = list;
            }
        }
    }

    public final void submitReport(final int uid, int reason, String content, String imageUrls) {
        // The loading indicator is closed by ReportResultConsumer on success, or by the error
        // callback, which shows the server message or a fallback when that message is empty.
        showLoading(null);
        Disposable disposable = ApiService.getInstance().submitReport(uid, reason, content, imageUrls)
                .subscribe(new ReportResultConsumer(this), new ApiCallback("/z3/ngkrnc/jmgn-ngkrnc") {
                    @Override
                    public void onError(ForestException ex) {
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(ex.getMessage()) ? "举报失败" : ex.getMessage());
                        dismissLoading();
                    }

                });
        disposables.add(disposable);
    }

    /**
     * On success it closes the loading indicator and opens the success dialog; it skips both if
     * the activity is gone.
     */
    public static class ReportResultConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReportResultConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailReportActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.showSuccessDialog();
            }
        }
    }

    public final void showSuccessDialog() {
        MainDialog mainDialog = new MainDialog(this);
        // The callback's onProgress closes the report screen; cancel leaves it open.
        mainDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int textResId) {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        mainDialog.setConfirmTextSize(16f);
        mainDialog.showTitle(getString(R.string.report_success));
        mainDialog.showContent(getString(R.string.report_success_content));
        if (!mainDialog.isShowing()) {
            mainDialog.show();
        }
    }
}
