/*
 * Butter Knife binding that copies six views from a MainTwoDialog layout into the dialog's fields
 * and later clears them. The constructor resolves each id in the source view and throws if a view
 * is missing or, for the typed lookups, of another class. unbind may run only once, since a second
 * call finds target null and throws.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MainTwoDialog_ViewBinding implements Unbinder {
    public MainTwoDialog target;

    @UiThread
    public MainTwoDialog_ViewBinding(MainTwoDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // Looked up without a type check, so mCancel accepts any View class the layout puts under
        // this id.
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
        target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTwoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvTip = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mConfirm2 = null;
    }
}
