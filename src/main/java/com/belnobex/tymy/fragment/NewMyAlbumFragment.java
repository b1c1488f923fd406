/*
 * Shows the signed-in user's album of up to 16 photos or videos in a three-column grid that can be
 * reordered by dragging, and uploads new media picked from the gallery. The photos list is filled
 * from the UserManager cache. Adding goes from the picker to onActivityResult, then uploadMedia or
 * uploadVideo, UploadManager, UploadCallback.onSuccess and submitPhoto, and ends with
 * PhotoListConsumer appending the entries the server returns. uploadMode is shared along that
 * path: it is set to 1 before an upload and reset to -1 on the server reply or error, and
 * onSuccess ignores results unless it is 1. initViews must run before initData, because initData
 * subscribes to the photoSubject that initViews creates.
 */
package com.belnobex.tymy.fragment;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;
import app.widget.ClickThrottle;
import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadManager;
import app.dialog2.UploadProgressDialog;
import analytics.UmengAnalyticsReporter;
import app.user.UserManager;
import com.belnobex.tymy.fragment.ErrorCallback;
import app.compress.VideoCompressor;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.adapter.MyAlbumAdapter1;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.listener.SimpleItemTouchHelperCallback;
import com.belnobex.tymy.widget.GridDecoration1;
import com.belnobex.tymy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import io.reactivex.subjects.PublishSubject;

/**
 * Every Rx subscription made in this class is added to disposables.
 */
public class NewMyAlbumFragment extends BaseFragment{
    public View rootView;
    @BindView(R.id.ll_album_empty)
    public NestedScrollView llAlbumEmpty;
    @BindView(R.id.tv_upload)
    public TextView tvUpload;

    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;

    public VerifyDialog verifyDialog;              //认证弹窗
    /**
     * Working copy of the album; its size caps new picks at 16, and refreshPhotos hands this same
     * list instance to the adapter.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>(); //相册照片列表
    public PublishSubject<List<PhotoInfo>> photoSubject; //照片信息序列
    public MyAlbumAdapter1 adapter;                        //照片适配器
    public View footView;
    /**
     * Copied from the cached user in initViews and left at 0 when no user is found; 1 opens the
     * picker for images and videos with request code 20, and any other value opens it for images
     * only with 19.
     */
    public int gender;             //用户性别，控制选择类型
    public UploadCallback uploadCallback; //上传回调
    /**
     * Set to true after a drag reorder, or after the preview screen returns RESULT_OK.
     */
    public boolean needRefresh;    //是否需要刷新

    //上传模式 -1 不处理上传结果 1 处理上传结果
    public int uploadMode = -1;
    /**
     * Static, so it is shared by every instance; initViews overwrites it each time it runs, with
     * null if no user is cached for the stored uid.
     */
    public static UserInfo currentUser;

    /**
     * The arguments bundle is empty; all state comes from the user cache when the view is built.
     */
    public static NewMyAlbumFragment newInstance() {
        final NewMyAlbumFragment fragment = new NewMyAlbumFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so binding, initViews and the analytics event happen only
        // on the first call, and later calls return the same view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_my_album, null);
            ButterKnife.bind(this, rootView);
            initViews();
            UmengAnalyticsReporter.reportSimple("我的相册", 16001);
        }
        return rootView;
    }

    @OnClick({R.id.tv_upload})
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view id are dropped here.
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_upload: { //上传照片
                if (currentUser == null) {
                    return;
                }
                // Users of gender 1 must have verify status 2 before uploading; everyone else
                // skips this check.
                if (currentUser.getGender() == 1
                        && currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                    break;
                }
                final int count = photos.size();
                //相册最多16个
                if (count >= 16) {
                    ToastUtil.showToastBottom(App.getInstance(), "无法再上传更多照片或视频");
                    break;
                }
                // The picker limit is the remaining room; for example, 10 photos leave up to 6
                // picks.
                final int max = 16 - count;
                openPicker(max, gender == 1 ? 20 : 19);
                break;
            }
        }
    }



    /**
     * Gender 1 may pick images and videos, and everyone else only images. Gallery videos longer
     * than 16 seconds are filtered out, and camera recordings stop at 15 seconds. requestCode
     * comes back in onActivityResult, where it selects the handling path.
     */
    public final void openPicker(int maxCount, int requestCode) {
        PictureSelector.create(this)
                .openGallery(gender == 1 ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(maxCount)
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





    /**
     * 上传视频文件
     * @param path 视频文件地址
     */
    public final void uploadVideo(String path) {
        // An empty path stops here with a toast, before any work starts.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToastBottom(activity, "上传失败，请重试");
            return;
        }
        // subscribeOn moves the compression in encrypt onto the io thread, while the upload call
        // is delivered on the main thread. If compression fails, the error handler uploads the
        // original uncompressed file instead, so the video is still sent.
        final Disposable disposable = Observable.just(path)
                .map(this::encrypt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(fileInfo -> {
                    UploadManager.with(uploadCallback)
                            .uploadFile(UploadFileType.ALBUM, fileInfo);
                }, new ErrorCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException exception) {
                        UploadManager.with(uploadCallback)
                                .uploadFile(UploadFileType.ALBUM, path);
                    }
                });
        disposables.add(disposable);
    }

    public final void initViews() {
        /*
         * 照片排序序列，节流后统一提交
         */
        photoSubject = PublishSubject.create();

        // Looks up the user by the uid kept in MmkvStore, or by 0 when no uid is stored.
        final UserInfo user = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        currentUser = user;
        if (user != null) {
            gender = user.getGender();
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new GridDecoration1());
        mRecycler.setHasFixedSize(true);
        adapter = new MyAlbumAdapter1(activity, adapterListener, gender);
        // Drag handling goes through the adapter, which is also given a reference to the helper.
        final ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecycler);
        adapter.setTouchHelper(helper);
        // The footer add cell repeats the verification and 16-item checks of the upload button and
        // of onAddClicked.
        footView = getLayoutInflater().inflate(R.layout.item_foot_album_add, null);
        final RoundedImageView imageView = footView.findViewById(R.id.photo);
        imageView.setImageResource(R.mipmap.icon_add_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser == null) {
                    return;
                }
                if (currentUser.getGender() == 1
                        && currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                    return;
                }
                final int count = photos.size();
                //相册最多16个
                if (count >= 16) {
                    ToastUtil.showToastBottom(App.getInstance(), "无法再上传更多照片或视频");
                    return;
                }
                final int max = 16 - count;
                openPicker(max, gender == 1 ? 20 : 19);
            }
        });
        adapter.addFooterView(footView);
        mRecycler.setAdapter(adapter);

        // Runs after the adapter is set, so refreshPhotos can hand it the data.
        refreshPhotos();
    }

    /**
     * Adapter与NewMyAlbumFragment之间交互的接口
     */
    public MyAlbumAdapter1.OnAlbumActionListener adapterListener = new MyAlbumAdapter1.OnAlbumActionListener() {
        // The add action applies the same verification and 16-item checks as the upload button.
        @Override
        public void onAddClicked() {
            if (currentUser == null) {
                return;
            }
            if (currentUser.getGender() == 1
                    && currentUser.getVerifyStatus() != 2) {
                showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                return;
            }
            final int count = photos.size();
            //相册最多16个
            if (count >= 16) {
                ToastUtil.showToastBottom(App.getInstance(), "无法再上传更多照片或视频");
                return;
            }
            final int max = 16 - count;
            openPicker(max, gender == 1 ? 20 : 19);
        }

        @Override
        public void onOrderChanged(List<PhotoInfo> photos) {
            // Each reorder is pushed into the subject instead of being saved directly; initData
            // debounces them, so a burst of drags yields one save and one server request.
            photoSubject.onNext(photos);
            //标记需要刷新
            needRefresh = true;
        }

        @Override
        public void onPhotoClicked(ArrayList<PhotoInfo> photos, int currentIndex) {
            // Request code 22 brings a RESULT_OK back to onActivityResult, which reloads the album
            // from the cache.
            AlbumPreviewActivity.startFromMyAlbum(NewMyAlbumFragment.this, 22, photos,
                    currentIndex);
        }
    };

    /**
     * 将照片列表保存到本地存储中，并提交排序
     * @param photos 照片列表
     */
    public final void cachePhotos(final List<PhotoInfo> photos) {
        // Saves locally first, then sends the order. The server response is ignored, and failures
        // go to an ErrorCallback with an empty message.
        UserManager.getInstance().savePhotos(photos, true);
        final Disposable disposable = Observable.just(photos)
                .flatMap(NewMyAlbumFragment::sortPhotos)
                .subscribe(result -> { }, new ErrorCallback(""));
        disposables.add(disposable);
    }

    /**
     * 按当前顺序设置照片序号并生成排序请求
     * @param photos 待排序的照片列表
     * @return 排序请求
     */
    public static Observable sortPhotos(List<PhotoInfo> photos) throws Exception {
        // Numbers the photos by list position and writes each index into that PhotoInfo's sort
        // field. It builds a JSON object from photo id to index as a string; for example, ids 7
        // and 9 in that order give {"7":"0","9":"1"} after the trailing comma is dropped.
        final StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < photos.size(); i++) {
            final PhotoInfo photo = photos.get(i);
            photo.setSort(i + "");
            sb.append("\"").append(photo.getPhotoId()).append("\":\"").append(i).append("\",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        final String path = sb.toString();
        return ApiService.getInstance().fetchSortedList(path);
    }

    /**
     * Replaces the working list. With save true, refreshPhotos then reloads it from the
     * UserManager cache and redraws; with save false the grid is left as it is.
     */
    public void setPhotos(final List<PhotoInfo> photos, boolean save) {
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        if (save) {
            refreshPhotos();
        }
    }




    /**
     * Expects a non-null list; an empty one hides the grid and shows the empty state without
     * updating the adapter.
     */
    public void showPhotos(List<PhotoInfo> photos) {
        if (photos.size()>0) {
            adapter.setData(photos);
            mRecycler.getParent().requestLayout();
            mRecycler.setVisibility(View.VISIBLE);
            llAlbumEmpty.setVisibility(View.GONE);
        }else{
            mRecycler.setVisibility(View.GONE);
            llAlbumEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the entries the server returns from submitPhoto, appends them after the existing
     * photos, redraws, resets uploadMode and closes the progress dialog. The fragment is held
     * weakly, so a reply that arrives after it has been collected is dropped.
     */
    public static class PhotoListConsumer implements Consumer<List<PhotoInfo>> {
        public WeakReference<NewMyAlbumFragment> fragmentRef;

        public PhotoListConsumer(NewMyAlbumFragment fragment) {
            fragmentRef = new WeakReference<NewMyAlbumFragment>(fragment);
        }

        @Override
        public void accept(List<PhotoInfo> photos) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final NewMyAlbumFragment fragment = fragmentRef.get();
            fragment.uploadMode = -1;
            int position = fragment.photos.size();
            fragment.photos.addAll(position, photos);
            fragment.showPhotos(fragment.photos);
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Only RESULT_OK is handled. Code 19 uploads every picked image. Code 20 checks only the first
     * picked item: if it is a video, only that file goes through uploadVideo; otherwise the whole
     * selection goes to uploadMedia.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 22: {
                refreshPhotos();
                needRefresh = true;
                break;
            }
            case 19: {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                uploadMedia(selectList);
                break;
            }
            case 20: {
                uploadMode = 1;
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    LocalMedia video = selectList.get(0);
                    if (video.getMimeType().contains("video")) {
                        // The video type must be exactly video/mp4; for example, video/quicktime
                        // stops here with a toast.
                        if (!"video/mp4".equals(video.getMimeType())) {
                            ToastUtil.showToastBottom(App.getInstance(), "视频仅支持mp4，请重选");
                            break;
                        }
                        showProgressDialog();
                        progressDialog.setHintText("视频处理中");
                        // The callback is created once and reused for later uploads.
                        if (uploadCallback == null) {
                            uploadCallback = new UploadCallback(this);
                        }
                        final String path = FileUtils2.getMediaPath(video);
                        uploadVideo(path);
                    } else {
                        uploadMedia(selectList);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Resolves one file path per picked item and sets uploadMode to 1 so that
     * UploadCallback.onSuccess acts on the result. All paths go to UploadManager in one batch; an
     * empty selection does nothing.
     */
    public final void uploadMedia(List<LocalMedia> selectList) {
        if (selectList.size() > 0) {
            final List<String> paths = new ArrayList<>(selectList.size());
            for (LocalMedia media : selectList) {
                paths.add(FileUtils2.getMediaPath(media));
            }
            uploadMode = 1;
            showProgressDialog();
            if (uploadCallback == null) {
                uploadCallback = new UploadCallback(this);
            }
            UploadManager.with(uploadCallback)
                    .uploadFiles(UploadFileType.ALBUM, paths);
        }
    }

    /**
     * 从本地缓存刷新相册列表
     */
    public final void refreshPhotos() {
        // Reloads from the UserManager cache; an empty or null cache shows the empty state and
        // underlines the upload text. The adapter check lets this run before initViews has created
        // the adapter.
        final List<PhotoInfo> photoInfos = UserManager.getInstance().getPhotos();
        photos.clear();
        if (photoInfos!=null && !photoInfos.isEmpty()){
            photos.addAll(photoInfos);
        }
        if (photos != null && photos.size()>0) {
            llAlbumEmpty.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setData(photos);
            }
        }else{
            llAlbumEmpty.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            tvUpload.setPaintFlags(tvUpload.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public final void showVerifyDialog(String title, String content) {
        // The dialog is built once and reused on later calls.
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives progress and results from UploadManager. The fragment is held weakly, so callbacks
     * that arrive after it is gone are ignored.
     */
    public static class UploadCallback implements app.api2.UploadCallback {
        public WeakReference<NewMyAlbumFragment> fragmentRef;

        public UploadCallback(NewMyAlbumFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final UploadProgressDialog dialog = fragmentRef.get().progressDialog;
            // Progress is applied only while the dialog is showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> imageBeans, int failures) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final NewMyAlbumFragment fragment = fragmentRef.get();
            // Results are handled only while uploadMode is 1, which is set by uploadMedia or by
            // the request code 20 path.
            if (fragment.uploadMode == 1) {
                // No uploaded items counts as a network failure. With partial failures, the
                // failure count is shown, but the items that did upload are still submitted.
                if (imageBeans == null || imageBeans.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastUtil.showToastBottom(App.getInstance(),"网络异常，请重试");
                    return;
                }
                if (failures > 0) {
                    ToastUtil.showToastBottom(App.getInstance(),String.format(Locale.CHINESE,
                            "有%d个文件上传失败", failures));
                }
                // Builds a JSON array with one object per uploaded file. For a video, the
                // extension is swapped to .png for the thumbnail and blur paths: "a/b.mp4" gives
                // narrowPath "thumbnail/a/b.png", blurPath "blur/a/b.png" and type 2. An image
                // such as "x.jpg" keeps its name under thumbnail/ and blur/ with type 1.
                final StringBuilder sb = new StringBuilder("[");
                String originName;
                for (OSSImageBean bean : imageBeans) {
                    originName = bean.getUrl();
                    final boolean isVideo = originName.toLowerCase().endsWith(".mp4");
                    String url = originName;
                    if (isVideo) {
                        final String prefix = originName.substring(0, originName.lastIndexOf("."));
                        url = prefix + ".png";
                    }
                    sb.append("{\"narrowPath\":\"")
                            .append("thumbnail/").append(isVideo ? url : originName).append("\",")
                            .append("\"originPath\":\"")
                            .append(originName).append("\",")
                            .append("\"blurPath\":\"")
                            .append("blur/").append(isVideo ? url : originName).append("\",")
                            .append("\"narrowPathRequestId\":\"")
                            .append(bean.getThumbnailId()).append("\",")
                            .append("\"originPathRequestId  \":\"")
                            .append(bean.getOriginId()).append("\",")
                            .append("\"blurPathRequestId \":\"")
                            .append(bean.getBlurId()).append("\",")
                            .append("\"type\":\"").append(isVideo ? "2" : "1").append("\",")
                            .append("\"fire\":0},");
                }
                // imageBeans is non-empty at this point, so the removed character is always the
                // last object's trailing comma.
                sb.deleteCharAt(sb.length() - 1);
                sb.append("]");
                submitPhotoFor(fragment, sb.toString());
            }
        }
    }

    /**
     * A static bridge that lets the static nested callback reach the instance method.
     */
    public static void submitPhotoFor(NewMyAlbumFragment fragment, String content) {
        fragment.submitPhoto(content);
    }

    public final void submitPhoto(String content) {
        // Sends the built JSON to the album endpoint. Success goes to PhotoListConsumer; an error
        // resets uploadMode, closes the dialog and shows the server message, or a default text
        // when it is empty.
        final Disposable disposable = ApiService.getInstance().fetchAlbum(content)
                .subscribe(new NewMyAlbumFragment.PhotoListConsumer(this),
                        new ErrorCallback("/z3/jmgn/pahju") {
                            @Override
                            public void onError(ForestException exception) {
                                uploadMode = -1;
                                dismissProgressDialog();
                                final String message = exception.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),TextUtils.isEmpty(message) ?
                                        "上传失败，晚点再试试" : message);
                            }
                        });
        disposables.add(disposable);
    }


    @Override
    public void initData() {
        // throttleWithTimeout emits a list only after one second with no newer list, so only the
        // final order of a drag sequence is cached and sent.
        final Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(this::cachePhotos, new ErrorCallback(""));
        disposables.add(disposable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Compresses the video at path into the app storage directory and returns the string
     * VideoCompressor reports. uploadVideo calls this on the io scheduler, and any exception sends
     * uploadVideo to its uncompressed fallback.
     */
    public final String encrypt(String path) throws Exception {
        final String fileInfo = VideoCompressor.getInstance(activity)
                .compress(path, FileUtils2.getStorageDir(activity));
        return fileInfo;

    }

}
