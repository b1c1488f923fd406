/*
 * A complaint form screen: the user picks a complaint reason from a dialog, a date from a calendar
 * dialog and a time from a time picker, and attaches photos shown in a three-column grid. The
 * shared `photos` list feeds the adapter and is rewritten by the upload callback. While
 * `addItemShown` is true, that list ends with a placeholder item whose host is "add", and every
 * change to the list must keep the flag and the placeholder in step. onCreate must run
 * initRecyclerView before initViews, so the placeholder exists when the adapter is built. Picking
 * images starts the gallery with request code 909; onActivityResult uploads the chosen files, and
 * PictureUploadCallback puts the results ahead of the existing items.
 */
package com.belnobex.tymy.activity.juyuan;

import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;
import app.dialog.CalendarDialog;
import app.dialog.ComplainTypeDialog;
import app.dialog2.LoadingDialog;
import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.adapter.WithPictureAdapter1;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UploadFileType;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 投诉客服
 */
public class TousuKefuActivity extends BaseActivity implements WithPictureAdapter1.OnPictureActionListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.time_tv1)
    public TextView timeTv1;
    @BindView(R.id.time_tv2)
    public TextView timeTv2;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.info_edt)
    public EditText infoEdt;
    @BindView(R.id.ll_info_edt)
    public LinearLayout llInfoEdt;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.info_edt1)
    public EditText infoEdt1;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;

    public String selectedId;
    public CalendarDialog selectorDialog;
    public TimePickerDialog timePickerDialog;
    public ComplainTypeDialog reasonDialog;


    public WithPictureAdapter1 adapter;
    public List<PhotoInfo> photos = new ArrayList<>();
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    public String reason;
    // 列表末尾是否有添加按钮
    public boolean addItemShown = true;


    @Override
    public void onPictureClick(PhotoInfo photoInfo, int position) {
        // The placeholder is told apart by host "add", since uploaded photos get host "". Because
        // the placeholder is shown here, photos.size() counts it, so 7 - 1 - size + 1 = 7 - size.
        // For example, with 2 photos plus the placeholder (size 3), up to 4 more can be picked,
        // which reaches the cap of 6 real photos.
        if (photoInfo.getHost().equals("add")) {
            openPictureSelector(7 - 1 - photos.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> list = new ArrayList<>();
            // The trailing placeholder is left out so the preview gets only real photos. Real
            // photos always come before the placeholder, so the tapped position still indexes the
            // right image. For uploaded items the host is "", so host + url is just the stored
            // path.
            int size = photos.size() - (addItemShown ? 1 : 0);
            for (int i = 0; i < size; i++) {
                PhotoInfo photoInfo1 = new PhotoInfo();
                PhotoInfo photoInfo2 = photos.get(i);
                String url = photoInfo2.getHost() + photoInfo2.getUrl();
                photoInfo1.setUrl(url);
                list.add(photoInfo1);
            }
            // 预览
            AlbumPreviewActivity.startPreview(this, list, position);
        }
    }

    // 选择照片
    public final void openPictureSelector(int maxSelectNum, int requestCode) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.getSelectorStyle())// UI 设置
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(1)
                .setImageSpanCount(4)// 每行四张图片
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true) //视频是否可预览
                .isSelectZoomAnim(true)  // 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setPermissionDescriptionListener(PictureSelectorHelper.getPermissionDescriptionListener(true))// 权限描述信息
                .setCropEngine(PictureSelectorHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @OnClick({R.id.back_img, R.id.time_tv1, R.id.time_tv2, R.id.tv_reason, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.time_tv1:
                selectorDialog.show();
                break;
            case R.id.time_tv2:
                Calendar calendar = Calendar.getInstance();
                // The first tap creates the dialog with the current hour and minute. Later taps
                // re-initialise the same instance with the current time, so it never reopens on a
                // stale value. false turns off 24-hour mode.
                if (timePickerDialog == null) {
                    timePickerDialog = TimePickerDialog.newInstance(this
                            , calendar.get(Calendar.HOUR_OF_DAY)
                            , calendar.get(Calendar.MINUTE)
                            , false);
                } else {
                    timePickerDialog.initialize(this
                            , calendar.get(Calendar.HOUR_OF_DAY)
                            , calendar.get(Calendar.MINUTE)
                            , calendar.get(Calendar.SECOND)
                            , false);
                }
                timePickerDialog.dismissOnPause(true);
                timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_1);
                timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");
                break;
            case R.id.tv_reason:
                reasonDialog.show();
                break;
            case R.id.wangji_tv:
                submitComplaint();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousukefu);
        ButterKnife.bind(this);
        initRecyclerView();
        initViews();
    }

    public final void initRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so a vertical grid with 3 columns can be
        // held in this type.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The grid starts with only the add button, and the "add" host is the marker
        // onPictureClick checks for.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setHost("add");
        photos.add(photoInfo);
        addItemShown = true;
    }

    /**
     * The checks run in order and stop at the first failure, so only one message is shown. After
     * all of them pass, the form only shows a toast and closes.
     */
    public final void submitComplaint() {
        if (reason == null) {
            ToastUtil.show(TousuKefuActivity.this, "请选择投诉原因");
            return;
        }
        // For an empty date or time, the field's hint text doubles as the error message.
        if (TextUtils.isEmpty(timeTv1.getText().toString().trim())) {
            ToastUtil.show(TousuKefuActivity.this, timeTv1.getHint().toString().trim());
            return;
        }
        if (TextUtils.isEmpty(timeTv2.getText().toString().trim())) {
            ToastUtil.show(TousuKefuActivity.this, timeTv2.getHint().toString().trim());
            return;
        }
        // A size below 2 means only the placeholder is in the list, so no photo has been uploaded
        // yet.
        if (photos.size() < 2) {
            ToastUtil.show(TousuKefuActivity.this, "请上传图片");
            return;
        }
        ToastUtil.show(TousuKefuActivity.this, "投诉成功，请等待审核");
        finish();
    }


    public final void initViews() {
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleTv.setText("投诉客服");
        selectorDialog = new CalendarDialog(TousuKefuActivity.this);
        selectorDialog.setListener(new CalendarDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String startDate, String ymd) {
                timeTv1.setText(startDate);
                selectedId = ymd;
            }
        });
        // All later changes are made in place on photos and followed by notifyDataSetChanged; the
        // field is never assigned a new list.
        adapter = new WithPictureAdapter1(this, R.layout.item_with_picture, photos);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        reasonDialog = new ComplainTypeDialog(this);
        reasonDialog.setListener(new ComplainTypeDialog.OnComplainSubmitListener() {
            @Override
            public void onComplainSubmitted(String id, String type) {
                // The id is kept in reason, which submitComplaint checks for null; the display
                // text goes only to the view.
                reason = id;
                tvReason.setText(type);
            }
        });
    }

    // 删除图片
    @Override
    public void onDeleteClick(PhotoInfo photoInfo) {
        // If the list was full, the placeholder had been removed. After this deletion there is
        // room again, so it is appended at the end and the flag is restored. When the placeholder
        // is already present, only the removal and refresh happen.
        photos.remove(photoInfo);
        // 没有添加按钮时重新在末尾加上
        if (!addItemShown) {
            tempPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo photoInfo1 = new PhotoInfo();
            photoInfo1.setHost("add");
            tempPhotos.add(photoInfo1);
            photos.clear();
            photos.addAll(tempPhotos);
            addItemShown = true;
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Neither part is zero-padded; for example, hour 14 and minute 5 are shown as "14:5".
        timeTv2.setText(hourOfDay + ":" + minute);

    }

    /**
     * The class is static and holds the activity through a WeakReference, so a pending upload does
     * not keep a closed screen alive. Each callback returns early once the activity has been
     * collected.
     */
    public static class PictureUploadCallback implements UploadCallback {

        public WeakReference<TousuKefuActivity> activityRef;

        public PictureUploadCallback(TousuKefuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TousuKefuActivity activity = activityRef.get();
            LoadingDialog loadingDialog = activity.loadingDialog;
            // Progress is applied only while the loading dialog that onActivityResult opened with
            // showLoading is still up.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> urlList, int failureCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TousuKefuActivity activity = activityRef.get();
            // A null or empty result counts as a total failure: the loading dialog is closed and
            // the photo list is left unchanged.
            if (urlList == null || urlList.isEmpty()) {
                activity.dismissLoading();
                ToastUtil.show(App.getInstance(), "上传图片失败，请重试");
                return;
            }

            if (failureCount > 0) {
                String msg = String.format(Locale.CHINESE, "有%d张图片上传失败", failureCount);
                ToastUtil.show(App.getInstance(), msg);
            }
            activity.dismissLoading();

            // 图片数达到上限时去掉添加按钮
            if (activity.addItemShown && (activity.photos.size() + urlList.size() == 7)) {
                activity.photos.remove(activity.photos.get(activity.photos.size() - 1));
                activity.addItemShown = false;
            }
            // New uploads go first, followed by the existing items, so the placeholder, if
            // present, stays last. The result is then copied back into photos in place. Each new
            // item stores the path as its url and the returned URL as its blur URL.
            activity.tempPhotos.clear();
            for (int i = 0; i < urlList.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHost("");
                photoInfo.setUrl(urlList.get(i).getPath());
                photoInfo.setImgBlurUrl(urlList.get(i).getUrl());
                activity.tempPhotos.add(photoInfo);
            }
            for (int i = 0; i < activity.photos.size(); i++) {
                activity.tempPhotos.add(activity.photos.get(i));
            }
            activity.photos.clear();
            activity.photos.addAll(activity.tempPhotos);
            activity.adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request started from onPictureClick is handled here.
        if (requestCode == 909) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result.size() > 0) {
                List<String> filePathList = new ArrayList<>(result.size());
                for (LocalMedia localMedia : result) {
                    // A non-mp4 video aborts the whole batch before showLoading, so nothing is
                    // uploaded and no dialog is left open.
                    if (localMedia.getChooseModel() == SelectMimeType.ofVideo() && !TextUtils.equals("video/mp4", localMedia.getMimeType())) {
                        ToastUtil.show(App.getInstance(), "视频仅支持mp4，请重选");
                        return;
                    }
                    String filePath = FileUtils2.getMediaPath(localMedia);
                    filePathList.add(filePath);
                }
                showLoading();
                // The callback's weak reference lets the upload finish safely even if the screen
                // closes in the meantime.
                UploadManager.create(new PictureUploadCallback(this)).upload(UploadFileType.MEET, filePathList);
            }
        }
    }
}
