/*
 * Collects a feedback message, an optional contact and pictures, then submits them through
 * ApiService.submitFeedback. Pictures are kept in selectedPhotos, whose last entry is a
 * placeholder with host "add" while hasAddItem is true. Tapping the placeholder opens
 * PictureSelector with request code 909, and onActivityResult uploads the chosen files through
 * UploadManager. FeedbackUploadCallback then puts the results in front of the existing entries and
 * drops the placeholder once six pictures are reached; deleting a picture brings the placeholder
 * back. A quick-text popup appends canned phrases to the content, and network results return
 * through static callbacks that hold the activity weakly.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;
import app.dialog2.UploadProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.WithPictureAdapter1;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.FeedbackPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity
        implements WithPictureAdapter1.OnPictureActionListener {

    @BindView(R.id.ll_quick_insert)
    public LinearLayout llQuickInsert;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.et_connect_account)
    public EditText etConnectAccount;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_back)
    public ImageView ivImage;

    public FeedbackPopup popup;
    public WithPictureAdapter1 pictureAdapter;
    /**
     * Backing list for the picture grid: uploaded pictures first, then the "add" placeholder while
     * hasAddItem is true. It is only ever edited in place (remove, clear, addAll) and followed by
     * notifyDataSetChanged.
     */
    public List<PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * Scratch list used to rebuild selectedPhotos in a new order. Its contents mean nothing
     * between rebuilds.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    /**
     * True while the placeholder is the last entry of selectedPhotos. Every count of real pictures
     * subtracts one for it.
     */
    public boolean hasAddItem = true;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initRecycler();
        initAdapter();
        initPopup();
        initEditListeners();
    }

    @OnClick({R.id.iv_back, R.id.ll_quick_insert, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_quick_insert:
                // Opening the popup flips the arrow to point up; the popup's dismiss listener
                // flips it back down.
                popup.showAsDropDown(view);
                ivArrow.setImageResource(R.mipmap.feedback_arrow_top);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    public final void initEditListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against a fixed 150, e.g. "42/150".
                tvFontCount.setText(s.length() + "/150");
            }
        });
        
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking over the gesture while the finger is on the
                // edit box, so the multi-line text can scroll. The block is released on ACTION_UP.
                // Returning false lets the EditText still handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    public final void initRecycler() {
        // Three-column grid for the picture thumbnails.
        LinearLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Seeds the list with only the placeholder, so an untouched form has zero real pictures.
        PhotoInfo addItem = new PhotoInfo();
        addItem.setHost("add");
        selectedPhotos.add(addItem);
        hasAddItem = true;
    }

    public final void initAdapter() {
        // Pan mode keeps the focused field above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText(R.string.feedback);
        pictureAdapter = new WithPictureAdapter1(this, R.layout.item_with_picture1, selectedPhotos);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setListener(this);
        recyclerView.setAdapter(pictureAdapter);
    }

    public final void initPopup() {
        popup = new FeedbackPopup(this);
        // Each quick phrase tapped in the popup is appended through insertQuickText.
        popup.setOnTextClickListener(this::insertQuickText);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.mipmap.feedback_arrow_bottom);
            }
        });
    }

    private void insertQuickText(View view) {
        String currentText = etContent.getText().toString().trim();
        String quickText = ((TextView) view).getText().toString().trim();
        // Both parts are trimmed before they are joined, so "abc " and " def" become "abcdef" with
        // no separator.
        String newText = currentText + quickText;
        
        etContent.setText(newText);
        etContent.requestFocus();
        // Places the cursor at the end, capped at 150. For example, a 160-character result puts
        // the cursor at 150.
        etContent.setSelection(newText.length() <= 150 ? newText.length() : 150);
        popup.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the request code that onPictureClick passes to openPhotoPicker; any other result
        // is ignored.
        if (requestCode != 909) return;
        
        List<LocalMedia> selected = PictureSelector.obtainSelectorList(data);
        if (selected.size() <= 0) return;
        
        ArrayList<String> paths = new ArrayList<>(selected.size());
        for (LocalMedia media : selected) {
            // A single non-mp4 video aborts the whole batch with a toast, and nothing is uploaded.
            if (media.getChooseModel() == SelectMimeType.ofVideo() && 
                !"video/mp4".equals(media.getMimeType())) {
                ToastUtil.showToastBottom(App.getInstance(), "视频仅支持mp4，请重选");
                return;
            }
            paths.add(FileUtils2.getMediaPath(media));
        }
        
        // FeedbackUploadCallback.onProgress updates this dialog, and onSuccess dismisses it.
        showProgressDialog();
        UploadManager.create(new FeedbackUploadCallback(this))
                .upload(UploadFileType.MEET, paths);
    }

    @Override
    public void onPictureClick(PhotoInfo photo, int index) {
        if (photo.getHost().equals("add")) {
            // Asks for the remaining slots. The list size includes the placeholder, so with 2
            // pictures (size 3) the picker allows 6 - 3 + 1 = 4 more.
            openPhotoPicker(6 - selectedPhotos.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> previewList = new ArrayList<>();
            // The preview covers only real pictures. Each URL is host plus url, and uploaded
            // pictures have an empty host, so the url is used as is.
            int photoCount = selectedPhotos.size() - (hasAddItem ? 1 : 0);
            for (int i = 0; i < photoCount; i++) {
                PhotoInfo info = new PhotoInfo();
                info.setUrl(selectedPhotos.get(i).getHost() + selectedPhotos.get(i).getUrl());
                previewList.add(info);
            }
            AlbumPreviewActivity.startPreview(this, previewList, index);
        }
    }

    @Override
    public void onDeleteClick(PhotoInfo photo) {
        selectedPhotos.remove(photo);
        
        // If the list was full and had no placeholder, it is rebuilt with the placeholder appended
        // so the user can add pictures again. When a placeholder is already present, only the
        // removal applies.
        if (!hasAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                tempPhotos.add(selectedPhotos.get(i));
            }
            PhotoInfo addItem = new PhotoInfo();
            addItem.setHost("add");
            tempPhotos.add(addItem);
            selectedPhotos.clear();
            selectedPhotos.addAll(tempPhotos);
            hasAddItem = true;
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the gallery for images only, allowing between one and maxSelect picks. The result
     * returns to onActivityResult under requestCode.
     */
    public final void openPhotoPicker(int maxSelect, int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(maxSelect)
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

    public final void submit() {
        String content = etContent.getText().toString().trim();
        String contact = etConnectAccount.getText().toString().trim();
        
        // The content must be non-blank after trimming; the contact may be empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastBottom(this, "反馈的内容不能为空");
            return;
        }
        
        showLoading("");
        StringBuilder imageUrls = new StringBuilder();
        // Joins the real pictures' imgBlurUrl values with commas and no trailing comma. Two
        // pictures give "u1,u2"; with no pictures the string is empty.
        int photoCount = selectedPhotos.size() - (hasAddItem ? 1 : 0);
        for (int i = 0; i < photoCount; i++) {
            if (i == photoCount - 1) {
                imageUrls.append(selectedPhotos.get(i).getImgBlurUrl());
            } else {
                imageUrls.append(selectedPhotos.get(i).getImgBlurUrl());
                imageUrls.append(",");
            }
        }
        
        // On success, FeedbackSubmitCallback hides the loading view, shows a toast and finishes
        // the activity. On error, the loading view is hidden and the server message is shown.
        Disposable disposable = ApiService.getInstance()
                .submitFeedback(content, contact, imageUrls.toString().trim())
                .subscribe(new FeedbackSubmitCallback(this),
                        new ApiCallback("/z3/dggbhpxi/kjhafmo") {
            @Override
            public void onError(ForestException fe) {
                hideLoading();
                ToastUtil.showToastBottom(App.getInstance(), fe.getMessage());
            }
        });
        compositeDisposable.add(disposable);
    }

    public static class FeedbackSubmitCallback implements Consumer<ResultObject> {
        public WeakReference<FeedbackActivity> activityRef;

        public FeedbackSubmitCallback(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // Ignores the response once the activity has been collected.
            if (activityRef == null || activityRef.get() == null) return;
            FeedbackActivity activity = activityRef.get();
            activity.hideLoading();
            ToastUtil.showToastCenter(App.getInstance(), 
                    activity.getResources().getString(R.string.submit_suceess));
            activity.finish();
        }
    }

    /**
     * Receives upload results started in onActivityResult. It reaches the activity weakly, so an
     * upload that outlives the activity is dropped.
     */
    public static class FeedbackUploadCallback implements UploadCallback {
        public WeakReference<FeedbackActivity> activityRef;

        public FeedbackUploadCallback(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            // Progress reaches the dialog only while the dialog is still showing.
            if (activityRef == null || activityRef.get() == null) return;
            UploadProgressDialog dialog = activityRef.get().progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> resultList, int failCount) {
            if (activityRef == null || activityRef.get() == null) return;
            FeedbackActivity activity = activityRef.get();
            
            // An upload that returns nothing counts as a failure: the dialog closes and no picture
            // is added.
            if (resultList == null || resultList.isEmpty()) {
                activity.dismissProgressDialog();
                ToastUtil.showToastBottom(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            
            // A partial failure is reported, but the pictures that did upload are still added.
            if (failCount > 0) {
                ToastUtil.showToastBottom(App.getInstance(),
                        String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            
            activity.dismissProgressDialog();
            
            // 选满 6 张后移除末尾的添加按钮
            if (FeedbackActivity.isAddItemShown(activity) && 
                FeedbackActivity.getSelectedPhotos(activity).size() + resultList.size() == 7) {
                // Example: 4 pictures plus the placeholder make 5 entries, and 2 uploads bring the
                // total to 7. The last entry, the placeholder, is then removed and hasAddItem
                // becomes false, leaving 6 pictures.
                FeedbackActivity.getSelectedPhotos(activity).remove(
                        FeedbackActivity.getSelectedPhotos(activity).get(FeedbackActivity.getSelectedPhotos(activity).size() - 1));
                FeedbackActivity.setHasAddItem(activity, false);
            }
            
            // Each new picture gets an empty host, the server path as url and the returned URL as
            // imgBlurUrl, which submit sends later.
            FeedbackActivity.getTempPhotos(activity).clear();
            for (int i = 0; i < resultList.size(); i++) {
                PhotoInfo info = new PhotoInfo();
                info.setHost("");
                info.setUrl(resultList.get(i).getPath());
                info.setImgBlurUrl(resultList.get(i).getUrl());
                FeedbackActivity.getTempPhotos(activity).add(info);
            }
            // Existing entries, placeholder included, follow the new ones, so the newest uploads
            // come first and the placeholder stays last.
            for (int i = 0; i < FeedbackActivity.getSelectedPhotos(activity).size(); i++) {
                FeedbackActivity.getTempPhotos(activity).add(FeedbackActivity.getSelectedPhotos(activity).get(i));
            }
            FeedbackActivity.getSelectedPhotos(activity).clear();
            FeedbackActivity.getSelectedPhotos(activity).addAll(FeedbackActivity.getTempPhotos(activity));
            FeedbackActivity.getPictureAdapter(activity).notifyDataSetChanged();
        }
    }

    /**
     * These static accessors let the static upload callback read and write the activity's fields.
     */
    public static boolean isAddItemShown(FeedbackActivity activity) {
        return activity.hasAddItem;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setHasAddItem(FeedbackActivity activity, boolean shown) {
        activity.hasAddItem = shown;
        return shown;
    }

    public static WithPictureAdapter1 getPictureAdapter(FeedbackActivity activity) {
        return activity.pictureAdapter;
    }

    public static List getSelectedPhotos(FeedbackActivity activity) {
        return activity.selectedPhotos;
    }

    public static List getTempPhotos(FeedbackActivity activity) {
        return activity.tempPhotos;
    }
}
