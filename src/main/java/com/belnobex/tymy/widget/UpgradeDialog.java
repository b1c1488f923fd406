/*
 * Shows an upgrade prompt built from a VersionBean: its description lines become the body text,
 * and a mandatory update hides the cancel area and blocks back-key cancelling. Pressing update
 * first tries to open an app market for this app through the bean's market package, then closes
 * the dialog and exits the app. With no market package, or if that step throws, it falls back to
 * the download-or-install path, where the Downloader callbacks move the progress bar and hand the
 * finished APK to the installer. show and dismiss are ignored while the owning activity is
 * finishing.
 */
package com.belnobex.tymy.widget;

import app.api2.Downloader;
import app.im.NimHelper;
import app.permission.PermissionChecker;
import app.util.AppInfoUtils;
import app.util.BrandUtil;
import app.util.FileUtils2;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UpdataDataBean;

import java.io.File;
import java.util.List;

public class UpgradeDialog extends Dialog implements View.OnClickListener, Downloader.DownloadListener {

    @BindView(R.id.pb_progressbar)
    public ProgressBar mPbProgressbar;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.bt_update)
    public Button mBtUpdate;
    @BindView(R.id.fl_cancel)
    public View mFlCancel;

    public UpdataDataBean.VersionDataBean.VersionBean versionBean;
    public View contentView;
    public Activity activity;
    public Downloader downloader;

    /**
     * Once the window exists, versionBean is read without a null check, so a null bean makes the
     * constructor throw.
     */
    public UpgradeDialog(@NonNull Activity activity, UpdataDataBean.VersionDataBean.VersionBean versionBean) {
        super(activity, R.style.CommonDialogTheme);
        this.versionBean = versionBean;
        this.activity = activity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade, null);
        }
        ButterKnife.bind(this, contentView);
        mBtUpdate.setOnClickListener(this);
        mFlCancel.setOnClickListener(this);
        // 设置点击外部不提前关闭dialog
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(40) * 2;
        window.setAttributes(lp);
        downloader = new Downloader();
        downloader.setListener(this);
        StringBuilder sb = new StringBuilder();
        // Lines are joined with a newline between them and none at the end: ["Fix A", "Fix B"]
        // becomes "Fix A\nFix B"; a null list leaves the text empty.
        List<String> description = versionBean.getDescription();
        if (description != null) {
            for (int i = 0; i < description.size(); i++) {
                sb.append(description.get(i));
                if (i != description.size() - 1) {
                    sb.append("\n");
                }
            }
        }
        mTvContent.setText(sb);
        // Only the value 1 counts as mandatory; any other value keeps the dialog cancelable.
        // INVISIBLE hides the cancel area but keeps its space in the layout.
        if (versionBean.getMandatoryUpdate() == 1) {
            setCancelable(false);
            mFlCancel.setVisibility(View.INVISIBLE);
        } else {
            setCancelable(true);
            mFlCancel.setVisibility(View.VISIBLE);
        }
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
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        Resources res = getContext().getResources();
        int dialog_location_offward = (int) res.getDimension(R.dimen.dialog_location_offward);
        lp.y = -dialog_location_offward;//向上偏移显示位置
        // A second show while already visible is ignored, as is any show once the activity is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
                // The update button goes through jumpToMarket, which reaches downloadApk only as a
                // fallback.
                jumpToMarket();
                break;
            case R.id.fl_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onSuccess(File file) {
        // Skips the install when the activity is already destroyed; otherwise the button is shown
        // again so the install can be started a second time.
        if (NimHelper.isActivityDestroyed(activity)) {
            return;
        }
        PermissionChecker.installApk(activity, file);
        mBtUpdate.setVisibility(View.VISIBLE);
        mPbProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        mPbProgressbar.setProgress(progress);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // After a failed download the dialog closes, so retrying means showing it again.
        ToastUtil.showToastBottom(activity, "下载失败！");
        dismiss();
    }

    public final void jumpToMarket() {
        // TextUtils.isEmpty treats both null and an empty string as no market package, which goes
        // straight to the download path.
        if (TextUtils.isEmpty(versionBean.getMarketPackage())) {
            downloadApk();
        } else {
            try {
                // An exception thrown here, or by the dismiss or exitApp calls after it, is caught
                // and leads to the download path instead.
                BrandUtil.openMarket(activity,activity.getPackageName(), versionBean.getMarketPackage());
                dismiss();
                App.exitApp(activity);
            } catch (Exception e) {
                downloadApk();
            }
        }
    }

    public final void downloadApk() {
        File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fileName = activity.getString(R.string.app_name) + ".apk";
        File apkFile = new File(externalFilesDir, fileName);
        int apkVersionCode = AppInfoUtils.getApkVersionCode(activity, apkFile);
        int appVersionCode = AppInfoUtils.getVersionCode();
        // Same reuse rule as UpdateVersionDialog: with 12 installed, a cached 13 is installed at
        // once, while 12 or lower is deleted and downloaded again from the bean's URL.
        if (apkVersionCode <= appVersionCode) {
            FileUtils2.delete(apkFile);
            String url = versionBean.getDownloadURL();
            downloader.download(url, apkFile);
            mBtUpdate.setVisibility(View.GONE);
            mPbProgressbar.setVisibility(View.VISIBLE);
        } else {
            onSuccess(apkFile);
        }
    }
}
