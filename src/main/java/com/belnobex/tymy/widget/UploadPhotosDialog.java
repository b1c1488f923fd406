/*
 * Bottom sheet with an upload option and a cancel option. Upload opens a single-image
 * PictureSelector gallery, started from the fragment if one was given and from the activity
 * otherwise, with selectFlag as the result request code, and then closes the sheet. The
 * constructor binds the views, wires both options and turns the window into a full-width,
 * bottom-aligned sheet with its own animation. show and dismiss are ignored while the activity is
 * finishing.
 */
package com.belnobex.tymy.widget;

import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.util.PictureSelectorHelper;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.belnobex.tymy.R;

public class UploadPhotosDialog extends Dialog {

    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    public View contentView;
    public Activity activity;
    public Fragment fragment;

    /**
     * The fragment is set after the delegated constructor returns; this is enough because it is
     * read only when the selector opens on click.
     */
    public UploadPhotosDialog(@NonNull Activity activity, Fragment fragment, int selectFlag) {
        this(activity, selectFlag);
        this.fragment = fragment;
    }

    public UploadPhotosDialog(@NonNull Activity activity, int selectFlag) {
        super(activity, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_photos, null);
        }
        this.activity = activity;
        // 设置点击外部关闭dialog
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        // Binding has to happen before the listeners are set, since mTvUpload and mTvCancel are
        // null until then.
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        if (window == null) {
            // A null window returns before the listeners are set, so neither option responds to
            // taps.
            return;
        }
        // selectFlag is captured here and later becomes the request code passed to forResult.
        mTvUpload.setOnClickListener(v -> onUploadClick(selectFlag, v));
        mTvCancel.setOnClickListener(v -> onCancelClick(v));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();//设置宽度全屏
        window.setAttributes(lp);
    }

    private void onUploadClick(int selectFlag, View view) {
        openPictureSelector(selectFlag);
        // The selector is launched before the sheet closes.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 仅在页面未结束且dialog正在显示时关闭
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (this.isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public final void openPictureSelector(int selectFlag) {
        // A fragment, when given, takes priority so the selector is created from it instead of the
        // activity.
        PictureSelector selector = fragment == null
                ? PictureSelector.create(activity)
                : PictureSelector.create(fragment);
        selector.openGallery(SelectMimeType.ofImage())//仅图片
                .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图片列表界面强制竖屏
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())//PictureSelector 自定义主题样式配置
                .setMaxSelectNum(1)
                .setMinSelectNum(1)//不能少于1张
                .setImageSpanCount(4)
                .isDisplayCamera(true)//在相册中显示摄像头按钮
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true) // 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))//权限弹窗描述接口
                .setCropEngine(PictureSelectorHelper.createCropEngine(true, 97))//裁剪引擎
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))//压缩引擎
                .setFilterVideoMaxSecond(16)// 视频过滤最大秒数
                .setRecordVideoMaxSecond(15)// 视频录制最大秒数
                .forResult(selectFlag);//结果回调
    }
}
