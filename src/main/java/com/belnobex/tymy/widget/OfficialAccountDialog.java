/*
 * Shows a QR code for a URL fetched from the settings endpoint, lets the user save that image to
 * the photo album, and offers an unbind request. Network calls go through ApiService, and their
 * Disposables are added to the CompositeDisposable the caller supplies, so the owner decides when
 * they are dropped. The QR code appears only after loadIcon is called, because initViews does not
 * start it. OfficialAccountDialog_ViewBinding connects the views and click handling.
 */
package com.belnobex.tymy.widget;

import app.api2.ApiService;
import app.permission.PermissionCallback;
import app.constant.AppPaths;
import app.dialog2.BaseDialog2;
import app.im.NimHelper;
import app.login.PermissionRequester;
import app.login.PermissionType;
import app.permission.PermissionChecker;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.survey.profile.SurveyProfile;
import app.util.FileUtils2;
import app.util.QrCodeHelper;
import app.util2.ToastUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;

import java.util.List;
import java.util.Map;

public class OfficialAccountDialog extends BaseDialog2 {

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.confirm)
    public Button mBtnConfirm;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.unbind)
    public Button mBtnUnbind;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    /**
     * Owned by the caller; this dialog only adds subscriptions to it and never disposes it.
     */
    public CompositeDisposable presenter;

    public OfficialAccountDialog(@NonNull Activity activity, CompositeDisposable presenter) {
        super(activity, R.style.CommonDialogTheme);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_official_account;
    }

    public void loadIcon() {
        final Disposable disposable = ApiService.getInstance().fetchSettings()
                .subscribe(this::onIconLoaded, throwable -> { });
        presenter.add(disposable);
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.confirm, R.id.unbind, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.unbind:
                requestUnbind();
                break;
            case R.id.confirm:
                // The dialog closes right away; the save finishes later in the permission
                // callback.
                saveIcon();
                dismiss();
                break;
        }
    }

    public void requestUnbind() {
        final Disposable disposable = ApiService.getInstance().fetchOperateStatus()
                .subscribe(this::onUnbindResult, throwable -> dismiss());
        presenter.add(disposable);
    }

    private void onIconLoaded(Map data) throws Exception {
        if (data == null) {
            return;
        }
        final String url = (String) data.get("url");
        // Encodes the fetched url value into a 300 by 300 bitmap shown in mIvIcon.
        final Bitmap bitmap = QrCodeHelper.createQrCode(url, 300, 300, null, AppPaths.EXTERNAL_ROOT_DIR);
        mIvIcon.setImageBitmap(bitmap);
    }

    private void onUnbindResult(ResultObject resultObject) throws Exception {
        // A ret of 0 counts as success: a toast confirms it and SurveyProfile.flagThree is
        // cleared. Otherwise the server's message is shown, and either way the dialog closes.
        if (resultObject.getRet() == 0) {
            ToastUtil.showToastBottom(App.getInstance(), "解绑成功");
            SurveyProfile.flagThree = false;
        } else {
            ToastUtil.showToastBottom(App.getInstance(), resultObject.getMsg());
        }
        dismiss();
    }

    public void saveIcon() {
        // No permission request is started for a destroyed activity.
        boolean isActivityDestroyed = NimHelper.isActivityDestroyed(activity);
        if (isActivityDestroyed) {
            return;
        }
        PermissionRequester.getInstance()
                .requestFromActivity(activity, OfficialAccountDialog.class.getName(), new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted, boolean isAll) {
                        // Copy the rendered image from the drawing cache and store it in the album
                        mIvIcon.setDrawingCacheEnabled(true);
                        // The cache bitmap is copied so the saved image stays valid after the
                        // cache is disabled below.
                        Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                        boolean isSuccess = FileUtils2.saveBitmapToAlbum(activity, bitmap, "甜颜觅友公众号");
                        if (isSuccess) {
                            ToastUtil.showToastBottom(App.getInstance(), "保存成功");
                        }
                        mIvIcon.setDrawingCacheEnabled(false);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, boolean isFlagCheck) {
                        ToastUtil.showToastBottom(App.getInstance(), "请打开存储权限，否则无法保存图片！");
                        // Only a permanent denial opens the settings screen; otherwise the toast
                        // is the only response.
                        if (PermissionChecker.isPermanentDenied(activity, permissionsDenied)) {
                            PermissionChecker.openSettings(activity, 1);
                        }
                    }
                }, PermissionType.STORAGE);

    }
}
