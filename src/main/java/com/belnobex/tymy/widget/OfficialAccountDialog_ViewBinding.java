/*
 * Fills the five view fields of an OfficialAccountDialog from its inflated layout and routes
 * clicks on confirm, unbind and iv_close to onViewClick. Every lookup is required, so a missing
 * view, or one of the wrong type, fails during construction. unbind clears the fields and
 * listeners once, and a second call throws.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class OfficialAccountDialog_ViewBinding implements Unbinder {
    public OfficialAccountDialog target;

    public View view2131362028;
    public View view2131363486;
    public View view2131362335;

    @UiThread
    public OfficialAccountDialog_ViewBinding(OfficialAccountDialog target, View source) {
        this.target = target;

        View view;
        // iv_icon and tv_content are bound only as fields, with no click handler.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtnConfirm' and method 'onViewClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.confirm, "field 'mBtnConfirm'", Button.class);
        view2131362028 = view;
        // Debounced, so rapid repeat taps on the same button call onViewClick once until that
        // click is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unbind, "field 'mBtnUnbind' and method 'onViewClick'");
        target.mBtnUnbind = Utils.castView(view, R.id.unbind, "field 'mBtnUnbind'", Button.class);
        view2131363486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view2131362335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared before the dialog's views are released.
        OfficialAccountDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mBtnConfirm = null;
        target.mTvContent = null;
        target.mBtnUnbind = null;
        target.mIvClose = null;

        // Removing the listeners drops the anonymous classes that hold the dialog, so these views
        // no longer keep it reachable.
        view2131362028.setOnClickListener(null);
        view2131362028 = null;
        view2131363486.setOnClickListener(null);
        view2131363486 = null;
        view2131362335.setOnClickListener(null);
        view2131362335 = null;
    }
}
