/*
 * Binds LoginVerifyDialog's views in the ButterKnife pattern. The constructor finds the confirm
 * and cancel views in the inflated source, assigns confirm to mConfirm, and routes both clicks to
 * target.onClick through debouncing listeners. unbind clears the field and both listeners and can
 * succeed only once.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class LoginVerifyDialog_ViewBinding implements Unbinder {

    public LoginVerifyDialog target;

    public View confirmView;

    public View cancelView;

    @UiThread
    public LoginVerifyDialog_ViewBinding(LoginVerifyDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the description names the field and
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
        confirmView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginVerifyDialog target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
