/*
 * Connects the confirm and cancel views of a NotificationDialog's layout to its onclick method,
 * and unbind undoes this. Each view is looked up as required and kept in a field so unbind can
 * remove its listener. A second unbind throws.
 */
package com.belnobex.tymy.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class NotificationDialog_ViewBinding implements Unbinder {
    public NotificationDialog target;

    public View view2131362028;
    public View view2131361979;

    @UiThread
    public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onclick'");
        view2131362028 = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a double tap cannot call onclick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onclick'");
        view2131361979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any repeated call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the anonymous classes that hold the dialog.
        view2131362028.setOnClickListener(null);
        view2131362028 = null;
        view2131361979.setOnClickListener(null);
        view2131361979 = null;
    }
}
