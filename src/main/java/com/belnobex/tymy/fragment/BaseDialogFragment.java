/*
 * Base for dialog fragments that inflate a subclass layout, bind it with ButterKnife, then call
 * initView, initParams and initData in that order, so those hooks already see bound views. onStart
 * makes the dialog close on an outside touch and stores its window for subclasses. onDestroyView
 * hides the soft keyboard, and onDestroy releases the bindings.
 */
package com.belnobex.tymy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;

public abstract class BaseDialogFragment extends DialogFragment {

    public Activity activity;
    public View rootView;
    public Unbinder unbinder;
    public Window window;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context is not an Activity; onDestroyView relies
        // on this field being set.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(this.getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Subclasses return false from shouldInitImmersion to skip the ImmersionBar setup.
        if (shouldInitImmersion()) {
            initImmersionBar();
        }
        initView();
        initParams(savedInstanceState);
        initData();
    }

    public boolean shouldInitImmersion() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void initView() {
    }

    public void initParams(@Nullable Bundle savedInstanceState) {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        // window is refreshed on every start, so it is null until the first onStart.
        window = dialog.getWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard for whichever view has focus in the host activity; nothing happens
        // when no view has focus.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues a removal of this fragment ahead of the add done by super.show. Any exception
            // from either step, such as committing after state is saved, is printed, and the
            // dialog is then not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
