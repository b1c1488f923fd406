/*
 * Binds GoddessDialog's input field, text view and two buttons, and wires both buttons to the
 * dialog's single onClick method, which receives the clicked view. The two clickable views are
 * also kept in cancelView and confirmView. unbind can then remove their listeners after clearing
 * the target's fields; a second unbind throws.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class GoddessDialog_ViewBinding implements Unbinder {
    public GoddessDialog target;

    /**
     * Held only so that unbind can detach the click listeners; the target's own fields are nulled
     * separately.
     */
    public View cancelView;
    public View confirmView;

    @UiThread
    public GoddessDialog_ViewBinding(GoddessDialog target, View source) {
        this.target = target;

        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = view;

        cancelView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        // The view is first fetched as a plain View, so the error message names both the field and
        // the method, and is then cast to Button for the field.
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
        confirmView = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoddessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mEtInput = null;
        target.mTvContent = null;
        target.mCancel = null;
        target.mConfirm = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
