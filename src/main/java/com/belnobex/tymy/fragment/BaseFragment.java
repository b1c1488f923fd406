/*
 * Base fragment that leaves view creation and data loading to subclasses through createView and
 * initData, the latter called from onActivityCreated. It owns a CompositeDisposable for Rx
 * subscriptions, created in onCreate and disposed in onDestroy. It also builds a loading dialog
 * and an upload-progress dialog on demand, and reports page start and end to Umeng analytics under
 * the subclass's simple class name.
 */
package com.belnobex.tymy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnobex.tymy.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.dialog2.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;
import app.dialog2.UploadProgressDialog;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public LoadingDialog loadingDialog;
    public UploadProgressDialog progressDialog;
    public CompositeDisposable disposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a BaseActivity, so users of the field must
        // check it.
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in each onCreate; subscriptions added to it afterwards are cancelled in
        // onDestroy.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onDestroy() {
        if (disposables != null && !disposables.isDisposed()) {
            // Once disposed, the container also disposes anything added to it later, so it cannot
            // be reused.
            disposables.dispose();
            disposables.clear();
        }
        super.onDestroy();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the loading dialog from staying on screen after the fragment's
        // view is gone.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) loadingDialog.dismiss();
        super.onDestroyView();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    public void showProgressDialog() {
        // Returns without showing anything when the fragment is not attached to an activity.
        if (getActivity() == null) return;
        // The progress dialog is built on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(getActivity());
        }
        // Resets the progress display before each show, so an earlier upload's value does not
        // appear.
        progressDialog.setProgressText("", 0);
        progressDialog.show();
    }

    public void showLoadingDialog(String hint) {
        if (getActivity() == null) return;
        // Created once and reused. This method sets the hint text and shows the dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setHintText(hint);
        loadingDialog.show();
    }


    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd pair up per resume and pause. The simple class name is the
        // page name, so two subclasses with the same simple name are counted together.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
