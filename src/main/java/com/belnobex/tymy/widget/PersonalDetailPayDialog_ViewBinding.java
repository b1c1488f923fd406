/*
 * Fills PersonalDetailPayDialog's view fields from an inflated view tree and clears them again.
 * The constructor looks up each id in source; Butter Knife's required lookups throw when an id is
 * missing or, for the typed ones, when the view has another type. unbind nulls the same fields and
 * may run only once.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

/**
 * Looks up the dialog's views only; the button listeners are attached in the constructor.
 */
public class PersonalDetailPayDialog_ViewBinding implements Unbinder {
    public PersonalDetailPayDialog target;

    @UiThread
    public PersonalDetailPayDialog_ViewBinding(PersonalDetailPayDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
        // Looked up as a plain View, so any view type with this id is accepted.
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailPayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail at the check above instead
        // of touching the dialog again.
        this.target = null;

        target.mTvTitle = null;
        target.mTvTip = null;
        target.mTvHint = null;
        target.mIvTriangle = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mIvHead = null;
        target.mConfirm2 = null;
    }
}
