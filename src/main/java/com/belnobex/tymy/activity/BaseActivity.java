/*
 * Base screen that ties each activity into app-wide bookkeeping. onCreate adds it to App's list
 * and sets up the bars, onResume and onPause report to the Umeng analytics agent, and onDestroy
 * closes the dialogs, disposes every request subscription and removes it from App. The loading and
 * upload dialogs are created on first use and reused. The many show and dismiss names are aliases
 * that end in showLoading, hideLoading, showProgress or dismissProgress.
 */
package com.belnobex.tymy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belnobex.tymy.App;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import app.dialog2.LoadingDialog;
import app.dialog2.UploadProgressDialog;
import app.util2.ToastUtil;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: registers the activity with App, sets up the status bar, holds the
 * requests' disposables (disposed in onDestroy) and the loading and upload dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A second name for the same container, so disposing either one disposes both.
     */
    public final CompositeDisposable compositeDisposable = disposables;
    public LoadingDialog loadingDialog;
    public UploadProgressDialog progressDialog;
    public UploadProgressDialog uploadDialog;
    public UploadProgressDialog uploadProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with App.removeActivity in onDestroy.
        App.addActivity(this);
        initImmersionBar();
        initStatusBar();
    }

    /**
     * Light status bar with dark icons. Screens with their own bar style override it.
     */
    public void initImmersionBar() {
        setupImmersionBar();
    }

    public void setupImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void initStatusBar() {
        setupStatusBar();
    }

    /**
     * Empty hook that screens override for extra status bar work after initImmersionBar.
     */
    public void setupStatusBar() {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * One loading dialog is reused; setting its hint shows it.
     */
    public void showLoading(String hint) {
        // Skipped while the activity is finishing, so no dialog is opened for a screen that is
        // about to go.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setHintText(hint);
    }

    public void showLoadingDialog(String hint) {
        showLoading(hint);
    }

    public void showUploadProgress() {
        showLoading("");
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void showProgress() {
        showProgress("");
    }

    /**
     * One upload dialog is reused (progressDialog, uploadDialog and uploadProgressDialog name the
     * same one); each show
     * resets its text and progress.
     */
    public void showProgress(String hint) {
        if (isFinishing()) return;
        // The three upload fields are set together on first use, so any of them reaches the one
        // dialog; until then all three are null.
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(this);
            uploadDialog = progressDialog;
            uploadProgressDialog = progressDialog;
        }
        progressDialog.setProgressText(hint, 0);
        progressDialog.show();
    }

    public void showProgressDialog() {
        showProgress("");
    }

    public void showProgressDialog(String hint) {
        showProgress(hint);
    }

    public void showUploadDialog() {
        showProgress("");
    }

    public void startUpload() {
        showProgress("");
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void dismissUploadDialog() {
        dismissProgress();
    }

    public void dismissUploadProgress() {
        dismissProgress();
        // Closes both dialogs, since showUploadProgress opens the loading dialog rather than the
        // upload one.
        hideLoading();
    }

    public void showError() {
        ToastUtil.showToastBottom(this, "网络异常，请稍后重试");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is paired with a pause report so the analytics SDK can count time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before super.onDestroy so no dialog window outlives its activity.
        // Disposing stops request subscriptions from calling back into a destroyed screen.
        hideLoading();
        dismissProgress();
        disposables.dispose();
        App.removeActivity(this);
        super.onDestroy();
    }
}
