/*
 * Runs the screen where the signed-in user manages their own album: it shows the photo list held
 * by UserManager in a draggable four-column grid, picks images or an mp4 video, uploads them,
 * registers the results with the server, and switches a paid album on or off. An upload starts
 * from the picker result and goes to UploadManager with AlbumUploadCallback. That callback builds
 * a JSON array for submitPhotoJson, whose PhotoListConsumer appends the server's records to the
 * grid. The shared uploadState field is -1 when idle and 1 while an upload runs, and new uploads
 * are refused until it is -1 again. Reorders from the adapter go through photoSubject, are
 * throttled, then saved locally and sent to the server as a sort map.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.compress.VideoCompressor;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.MyAlbumAdapter;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.listener.SimpleItemTouchHelperCallback;
import com.belnobex.tymy.widget.AlbumPaymentDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.SwitchItem;
import com.belnobex.tymy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;


import app.widget.ProgressCallback;

import app.dialog2.LoadingDialog;
import app.dialog2.PickerTypeDialog;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

/**
 * 我的相册
 */
public class MyAlbumListActivity extends BaseActivity {
    /**
     * Request codes for the picker. onUploadTypeChosen compares the type from PickerTypeDialog
     * with REQ_CHOOSE_MEDIA, and openPicker uses REQ_CHOOSE_VIDEO to switch the gallery to videos.
     */
    private static final int REQ_CHOOSE_MEDIA = 19;
    private static final int REQ_CHOOSE_VIDEO = 20;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;
    @BindView(R.id.layout_photo_empty)
    public View mLayoutPhotoEmpty;
    @BindView(R.id.tv_photo_empty)
    public TextView mTvPhotoEmpty;
    @BindView(R.id.tv_photo_tip)
    public TextView mTvPhotoTip;
    @BindView(R.id.layout_payAlbum)
    public SwitchItem layoutPayAlbum;
    @BindView(R.id.tv_sort)
    public View mTvSort;
    @BindView(R.id.ll_album_red)
    public View mLlAlbumRed;
    public MyAlbumAdapter adapter;
    public PickerTypeDialog uploadChoiceDialog; //上传类型选择弹窗
    public MainDialog uploadHintDialog; //上传提示弹窗
    public AlbumPaymentDialog paymentDialog;//付费专辑选择弹窗
    public MainDialog payConfirmDialog;//付费专辑确定弹窗
    public VerifyDialog verifyDialog; //认证弹窗
    public UserInfo userInfo;
    /**
     * Receives the adapter's reordered lists; observePhotoSubject throttles it so that a burst of
     * drags causes a single save.
     */
    public PublishSubject<List<PhotoInfo>> photoSubject;
    public AlbumUploadCallback uploadCallback;
    /**
     * onPayAlbumChecked needs at least 4 of these before the paid album can be turned on;
     * loadPhotos recounts it from scratch on each call.
     */
    public int reviewedCount; //审核通过数量
    /**
     * Set to 1 once a pick is accepted and back to -1 on success, rejection or error. onClick
     * refuses new uploads unless it is -1, and AlbumUploadCallback drops results unless it is 1.
     */
    public int uploadState = -1;
    /**
     * Mirror of the album items; its size is checked against the 16-item limit, and it is handed
     * to AlbumSetActivity.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public MyAlbumAdapter.OnAlbumActionListener adapterListener = new MyAlbumAdapter.OnAlbumActionListener() {
        @Override
        public void onPhotoRemoved(ArrayList<PhotoInfo> photoInfos, int position) {
            // Opens the preview with request code 22, so a confirmed return reloads the photos in
            // onActivityResult.
            AlbumPreviewActivity.startForResultFromMyAlbum(MyAlbumListActivity.this, 22, photoInfos, position);
        }

        @Override
        public void onAddClicked() {
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> photoInfos) {
            // Pushes the new order into the throttled stream instead of saving on every move.
            photoSubject.onNext(photoInfos);
        }
    };

    /**
     * 从Fragment打开我的相册
     */
    public static void startForResult(Fragment activity) {
        // The 256 request code belongs to the calling fragment, which gets RESULT_OK back through
        // onBackPressed.
        Intent intent = new Intent(activity.getContext(), MyAlbumListActivity.class);
        activity.startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and child screens that did not return RESULT_OK change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 21 comes from AlbumSetActivity and 22 from the preview; either may have changed the
            // stored list, so it is read again.
            case 21:
            case 22:
                loadPhotos();
                break;
            case REQ_CHOOSE_MEDIA: //上传相册
                List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                List<String> paths = new ArrayList<>(medias.size());
                for (LocalMedia media : medias) {
                    // Images under 150 KB only trigger a toast and are still uploaded; for
                    // example, a 100 KB image shows the hint and is added to paths anyway.
                    if (media.getSize() < 150L * 1024) { //小于150k
                        ToastUtil.showToastResId(this, R.string.min_photo_hint);
                    }
                    paths.add(FileUtils2.getMediaPath(media));
                }
                // Marked busy before the upload starts, so the callback accepts the result and
                // further taps on upload are refused.
                uploadState = 1;
                showLoading();
                // A single callback instance is created lazily and reused for every upload; it
                // holds the activity weakly.
                if (uploadCallback == null) uploadCallback = new AlbumUploadCallback(this);
                UploadManager.create(uploadCallback).uploadFiles(UploadFileType.ALBUM, paths);
                break;
            case REQ_CHOOSE_VIDEO: //上传视频
                List<LocalMedia> videos = PictureSelector.obtainSelectorList(data);
                if (videos.size() > 0) {
                    uploadState = 1;
                    LocalMedia first = videos.get(0);
                    // Only picks made in video mode are checked for mp4; on rejection the state
                    // goes back to -1 so the user can pick again.
                    if (first.getChooseModel() == SelectMimeType.ofVideo() && !"video/mp4".equals(first.getMimeType())) { //仅支持mp4
                        uploadState = -1;
                        ToastUtil.showToastBottom(App.getInstance(), "视频仅支持mp4，请重选");
                        return;
                    }
                    String path = FileUtils2.getMediaPath(first);
                    showLoading();
                    loadingDialog.setHintText("视频处理中");
                    if (uploadCallback == null) uploadCallback = new AlbumUploadCallback(this);
                    // Compression and upload run asynchronously; the loading dialog stays until
                    // PhotoListConsumer or an error path hides it.
                    uploadVideo(path);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key or the back icon both report RESULT_OK, so the caller refreshes
        // whether or not anything changed.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @OnClick({R.id.ll_album_upload, R.id.ll_album_red, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_album_upload:
                // The order of checks matters: verification first, then the busy state, then the
                // 16-item limit, so an unverified female user sees the verify dialog even when the
                // album is full.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) { //女性且未通过认证不允许上传
                    showVerifyDialog();
                    return;
                }
                if (uploadState != -1) { //有图片正在处理中
                    ToastUtil.showToastBottom(App.getInstance(), "上传中，请稍候");
                    return;
                }
                // For example, with 13 items leftCount is 3, which becomes the picker's maximum
                // for male users.
                int leftCount = 16 - photoList.size();
                if (leftCount <= 0) {//上限为16
                    ToastUtil.showToastBottom(App.getInstance(), "无法再上传更多照片或视频");
                    return;
                }
                if (userInfo.getGender() == 1) { //女生可以上传视频和图片
                    showUploadChoice();
                } else {
                    openPicker(leftCount, REQ_CHOOSE_MEDIA);
                }
                break;
            case R.id.ll_album_red:
                if (userInfo.getVerifyStatus() != 2) { //未通过认证不允许设置
                    showVerifyDialog();
                    return;
                }
                if (photoList.isEmpty()) {
                    ToastUtil.showToastBottom(App.getInstance(), "请先上传视频或者照片");
                } else {
                    Intent intent = new Intent(this, AlbumSetActivity.class);
                    intent.putParcelableArrayListExtra("photoInfos", photoList);
                    // Request code 21 makes onActivityResult reload the list on return.
                    startActivityForResult(intent, 21);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /*显示认证对话框*/
    public final void showVerifyDialog() {
        // The dialog is created on first use and reused afterwards.
        if (verifyDialog == null)
            verifyDialog = new VerifyDialog(this, 1);
        verifyDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_list);
        ButterKnife.bind(this);
        // Read once here; the gender and verification checks in the click handlers and in the
        // paid-album toggle use this snapshot, and onPrivacySaved writes back into it.
        userInfo = UserManager.getInstance().getUserInfo();
        mTvTitle.setText("我的相册");
        // The subject must exist before observePhotoSubject subscribes and before the adapter can
        // report a change.
        photoSubject = PublishSubject.create();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        adapter = new MyAlbumAdapter(this, adapterListener);
        // The touch helper makes items draggable; the adapter keeps a reference to it and reports
        // the resulting order through onPhotosChanged.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecycler);
        adapter.setTouchHelper(touchHelper);
        mRecycler.setAdapter(adapter);
        // Subscribes to reorders and performs the first loadPhotos, which relies on the adapter
        // and views set up above.
        observePhotoSubject();

        if (userInfo.getGender() == 1) { //女
            mLlAlbumRed.setVisibility(View.VISIBLE);
            layoutPayAlbum.setVisibility(View.VISIBLE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_female));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_female));
        } else {
            mLlAlbumRed.setVisibility(View.GONE);
            layoutPayAlbum.setVisibility(View.GONE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_male));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_male));
        }
        int privacyStatus = userInfo.getPrivacyStatus();
        // Status 2 is shown as the paid album being on; the listener is attached only afterwards,
        // so this initial state sends no request.
        layoutPayAlbum.setChecked(privacyStatus == 2);

        layoutPayAlbum.setOnCheckedChangeListener(this::onPayAlbumToggled);
    }

    /**
     * Turning the switch on goes through checks and dialogs before any request is sent; turning it
     * off sends status 1 with price 0 right away.
     */
    private void onPayAlbumToggled(int position, boolean checked) {
        if (checked) {
            onPayAlbumChecked();
        } else {
            requestPrivacy(1, 0);
        }
    }

    /**
     * 监听照片列表变化并保存排序
     */
    public final void observePhotoSubject() {
        // throttleWithTimeout emits a list only after one second passes with no newer list, so
        // only the final order of a quick series of drags is saved.
        Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(photoInfos -> saveAndSortPhotos(photoInfos), new ApiCallback(""));
        disposables.add(disposable);
        loadPhotos();
    }

    /**
     * 加载相册照片
     */
    public final void loadPhotos() {
        // Reads the list held by UserManager; photoList and reviewedCount are rebuilt from it on
        // every call.
        List<PhotoInfo> photoInfos = UserManager.getInstance().getPhotoList();
        photoList.clear();
        reviewedCount = 0;
        if (photoInfos != null && !photoInfos.isEmpty()) {
            for (PhotoInfo photoInfo : photoInfos) {
                if (photoInfo.getReviewStatus() == 1) {
                    ++reviewedCount;
                }
            }
            photoList.addAll(photoInfos);
            mLayoutPhotoEmpty.setVisibility(View.GONE);
            mTvSort.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setData(photoInfos);
            }
        } else {
            // On an empty list the adapter keeps its previous data and is only hidden.
            mLayoutPhotoEmpty.setVisibility(View.VISIBLE);
            mTvSort.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 选择上传类型
     */
    public final void showUploadChoice() {
        if (uploadChoiceDialog == null) {
            uploadChoiceDialog = new PickerTypeDialog(this, this::onUploadTypeChosen);
        }
        // Prevents showing the dialog a second time while it is already open.
        if (uploadChoiceDialog.isShowing()) return;
        uploadChoiceDialog.show();
    }

    /**
     * 选择了上传类型
     */
    private void onUploadTypeChosen(int type) {
        // Photos go through the hint dialog first; videos open the picker directly.
        if (REQ_CHOOSE_MEDIA == type) { //选择了照片
            showUploadHint(photoList.size(), type);
        } else { //选择了视频
            int leftCount = 16 - photoList.size();
            // At most one video per pick; onClick has already ensured that leftCount is positive.
            openPicker(Math.min(leftCount, 1), type);
        }
    }

    /**
     * 显示上传提示对话框（仅女性才会显示）
     *
     * @param curCount 当前图片或者视频数量
     */
    public final void showUploadHint(int curCount, int type) {
        if (uploadHintDialog == null) {
            uploadHintDialog = new MainDialog(this);
            uploadHintDialog.setConfirmText("去上传");
            uploadHintDialog.showTip("（每次最多上传6张照片）");
        }
        // While the dialog is open nothing is refreshed; otherwise the title and callback are
        // rebuilt so they use the current count and type.
        if (uploadHintDialog.isShowing()) return;
        String info = "当前照片数量为 " + curCount + "/16";
        SpannableString spannableString = new SpannableString(info);
        // The fixed prefix is 8 characters long, so the colour covers only the count; curCount 3
        // gives 当前照片数量为 3/16 and colours 3/16.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)), 8, info.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        uploadHintDialog.showTitle(spannableString);
        uploadHintDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int value) {
                // Caps each pick at 6 and at the space left: 12 items allow 4, while 5 items allow
                // 11, which is cut to 6.
                int leftCount = 16 - curCount;
                if (leftCount > 6) leftCount = 6;
                openPicker(leftCount, type);
            }

            @Override
            public void cancel() {

            }
        });
        uploadHintDialog.show();
    }

    /**
     * 打开图片选择器
     */
    public final void openPicker(int maxCount, int type) {
        // The type doubles as the request code, so onActivityResult receives REQ_CHOOSE_MEDIA or
        // REQ_CHOOSE_VIDEO back.
        PictureSelector.create(this)
                .openGallery(type == REQ_CHOOSE_VIDEO ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(maxCount) //最大选择图片张数
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true) //图片列表点击缩放效果
                .isMaxSelectEnabledMask(true) //到图片上限时是蒙层效果显示
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(type);
    }

    /**
     * 显示收费首次付费确认弹窗
     */
    public final void showPaymentConfirm() {
        // Built once with a fixed callback; later shows reuse it unchanged.
        if (payConfirmDialog == null) {
            payConfirmDialog = new MainDialog(this);
            payConfirmDialog.showTitle("所有男士必须付费才能查看你的相册，费用由你定价，这有可能会降低你的访问量");
            payConfirmDialog.setCancelable(false);
            payConfirmDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int value) {
                    if (value == 0) { //点击了确定
                        showPaymentDialog();
                    } else { //点击了取消
                        // Any way out without confirming turns the switch back off, since nothing
                        // was saved.
                        layoutPayAlbum.setChecked(false);
                    }
                }

                @Override
                public void cancel() {
                    layoutPayAlbum.setChecked(false);
                }
            });
        }
        payConfirmDialog.show();
    }

    /**
     * 相册收费选择弹窗
     */
    public final void showPaymentDialog() {
        if (paymentDialog == null) {
            paymentDialog = new AlbumPaymentDialog(this);
        }
        // The listener is replaced on each show; choosing a price sends status 2 with that price.
        paymentDialog.setListener(new AlbumPaymentDialog.OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(int selectPrice) {
                requestPrivacy(2, selectPrice);
            }

            @Override
            public void cancel() {
                layoutPayAlbum.setChecked(false);
            }
        });
        paymentDialog.show();
    }

    /**
     * 付费相册开关打开
     */
    public final void onPayAlbumChecked() {
        // Both failures reset the switch because it has already been flipped on before these
        // checks run.
        if (reviewedCount < 4) {
            ToastUtil.showToastBottom(this, "请添加4张审核通过的照片");
            layoutPayAlbum.setChecked(false);
            return;
        }
        if (userInfo.getVerifyStatus() != 2) {
            showVerifyDialog();
            layoutPayAlbum.setChecked(false);
            return;
        }
        showPaymentConfirm();
    }

    public final void uploadVideo(String path) {
        // An empty path ends the upload here and frees uploadState for another try.
        if (TextUtils.isEmpty(path)) {
            uploadState = -1;
            hideLoading();
            ToastUtil.showToastBottom(this, "上传失败，请重试");
            return;
        }
        // subscribeOn runs the compression on an io thread, and observeOn starts the upload on the
        // main thread.
        Disposable uploadVideo = Observable.just(path)
                .map(this::compressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        UploadManager.create(uploadCallback).uploadFile(UploadFileType.ALBUM, path);
                    }
                }, new ApiCallback("视频压缩失败") {
                    // If compression fails, the original file is uploaded instead, so the upload
                    // still happens.
                    @Override
                    public void onError(ForestException e) {
                        UploadManager.create(uploadCallback).uploadFile(UploadFileType.ALBUM, path);
                    }

                });
        disposables.add(uploadVideo);
    }

    private String compressVideo(String path) throws Exception {
        return compressVideoFile(path);
    }

    /**
     * 压缩视频
     */
    public final String compressVideoFile(String sourcePath) throws Exception {
        String targetDir = FileUtils2.getStorageDir(this);
        // Writes the compressed copy into the app's storage directory and returns its path.
        return VideoCompressor.getInstance(this).compress(sourcePath, targetDir);
    }

    /**
     * Runs on each throttled emission: the order is stored through UserManager first, then sent to
     * the server; the response is ignored and errors go to ApiCallback.
     */
    public final void saveAndSortPhotos(List<PhotoInfo> photoInfos) {
        UserManager.getInstance().savePhotoList(photoInfos, true);
        Disposable disposable = Observable.just(photoInfos)
                .flatMap(MyAlbumListActivity::buildSortBody)
                .subscribe(o -> { }, new ApiCallback(""));
        disposables.add(disposable);
    }

    /**
     * 构造排序消息体
     */
    public static Observable<ResultObject> buildSortBody(List<PhotoInfo> photoInfos) throws Exception {
        // Also writes each index into its PhotoInfo as the sort value; for two photos with ids a
        // and b the body is {"a":"0","b":"1"}.
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < photoInfos.size(); ++i) {
            PhotoInfo photoInfo = photoInfos.get(i);
            photoInfo.setSort(i + "");
            sb.append("\"").append(photoInfo.getPhotoId()).append("\":\"").append(i).append("\",");
        }
        // Removes the comma after the last entry.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return ApiService.getInstance().fetchSortedList(sb.toString());
    }

    public final void submitPhotoJson(String json) {
        // PhotoListConsumer appends the returned records; the error path resets uploadState, hides
        // loading and shows the server's message or a default text.
        Disposable disposable = ApiService.getInstance().fetchAlbum(json).subscribe(new PhotoListConsumer(this), new ApiCallback("/z3/jmgn/pahju") {
            @Override
            public void onError(ForestException e) {
                uploadState = -1;
                hideLoading();
                String errorMsg = e.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "上传失败，晚点再试试" : errorMsg);
            }


        });
        disposables.add(disposable);
    }

    /**
     * 设置私密模式
     *
     * @param target 目标状态
     */
    public final void requestPrivacy(int target, int money) {
        // Only target and money vary here; the remaining four arguments are always -1.
        Disposable disposable = ApiService.getInstance().updatePrivacySettings(target, money, -1, -1, -1, -1)
                .subscribe(o -> onPrivacySaved(target, o), throwable -> onPrivacyError(target, throwable));
        disposables.add(disposable);
    }

    /**
     * On success the new status is stored in userInfo and UserManager, and the switch is set to
     * match it.
     */
    private void onPrivacySaved(int target, ResultObject o) throws Exception {
        ToastUtil.showToastBottom(App.getInstance(), "设置成功");
        userInfo.setPrivacyStatus(target);
        UserManager.getInstance().saveUserInfo(userInfo);
        layoutPayAlbum.setChecked(target == 2);
    }

    private void onPrivacyError(int target, Throwable throwable) throws Exception {
        // On failure the switch goes back to the last saved status, undoing the user's toggle.
        layoutPayAlbum.setChecked(userInfo.getPrivacyStatus() == 2);
    }

    /**
     * Holds the activity weakly and does nothing if it has already been collected.
     */
    public static class PhotoListConsumer implements Consumer<List<PhotoInfo>> {
        public WeakReference<MyAlbumListActivity> activityRef;

        public PhotoListConsumer(MyAlbumListActivity albumActivity) {
            this.activityRef = new WeakReference<>(albumActivity);
        }

        @Override
        public void accept(List<PhotoInfo> photoInfoList) {
            if (activityRef == null || activityRef.get() == null) return;
            MyAlbumListActivity myAlbumActivity = activityRef.get();
            // Appends instead of reloading: the adapter and photoList both get the new records,
            // and the state returns to idle.
            myAlbumActivity.uploadState = -1;
            myAlbumActivity.adapter.addData(photoInfoList);
            myAlbumActivity.mTvSort.setVisibility(View.VISIBLE);
            myAlbumActivity.photoList.addAll(photoInfoList);
            // Asks the grid's parent to lay out again, since the grid has grown.
            myAlbumActivity.mRecycler.getParent().requestLayout();
            myAlbumActivity.mLayoutPhotoEmpty.setVisibility(View.GONE);
            myAlbumActivity.mRecycler.setVisibility(View.VISIBLE);
            myAlbumActivity.hideLoading();
        }
    }

    /**
     * Receives UploadManager results; the weak reference lets the activity be collected while an
     * upload is still running.
     */
    public static class AlbumUploadCallback implements UploadCallback {
        public WeakReference<MyAlbumListActivity> activityRef;

        public AlbumUploadCallback(MyAlbumListActivity albumActivity) {
            this.activityRef = new WeakReference<>(albumActivity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> resultList, int errorCount) {
            if (activityRef == null || activityRef.get() == null) return;
            MyAlbumListActivity albumActivity = activityRef.get();
            // Results that arrive while no upload is marked as running are ignored.
            if (albumActivity.uploadState != 1) return;
            if (resultList == null || resultList.isEmpty()) {
                albumActivity.hideLoading();
                ToastUtil.showToastBottom(App.getInstance(), "网络异常，请重试");
                albumActivity.uploadState = -1;
                return;
            }
            // Partial failures only warn; the files that did upload are still registered.
            if (errorCount > 0) {
                ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", errorCount));
            }
            StringBuilder json = new StringBuilder("[");
            for (OSSImageBean result : resultList) {
                String path = result.getUrl();
                // An .mp4 URL counts as a video, and its thumbnail and blur paths use the same
                // name ending in .png; a/b.mp4 gives thumbnail/a/b.png, blur/a/b.png and type 2,
                // while images use their own URL and type 1.
                boolean isVideo = path.toLowerCase().endsWith(".mp4");
                if (isVideo) {
                    String first = path.substring(0, path.lastIndexOf("."));
                    path = first + ".png"; //视频上传后缩略图即为视频名称png
                }
                json.append("{\"narrowPath\":\"")
                        .append("thumbnail/").append(isVideo ? path : result.getUrl()).append("\"," +
                                "\"originPath\":\"").append(result.getUrl()).append("\"," +
                                "\"blurPath\":\"")
                        .append("blur/").append(isVideo ? path : result.getUrl()).append("\"," +
                                "\"narrowPathRequestId\":\"").append(result.getThumbnailId()).append("\"," +
                                "\"originPathRequestId  \":\"").append(result.getOriginId()).append("\"," +
                                "\"blurPathRequestId \":\"").append(result.getBlurId()).append("\"," +
                                "\"type\":\"").append((isVideo ? 2 : 1)).append("\"," +
                                "\"fire\":0").append("},");
            }
            // Drops the trailing comma; resultList is non-empty at this point, so at least one
            // entry exists.
            json.deleteCharAt(json.length() - 1);
            json.append("]");
            albumActivity.submitPhotoJson(json.toString());
        }

        @Override
        public void onProgress(int progress) {
            // Progress only updates a loading dialog that is already showing.
            if (activityRef == null || activityRef.get() == null) return;
            MyAlbumListActivity albumActivity = activityRef.get();
            LoadingDialog loadingDialog = albumActivity.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setProgress(progress);
            }
        }
    }
}
