/*
 * Connects VerifyFragment to its layout: it finds the photo and next image views and the hint
 * text, assigns them to the fragment's fields, and sends clicks on both image views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyFragment_ViewBinding implements Unbinder {
    public VerifyFragment target;

    public View photoView;
    public View nextView;

    @UiThread
    public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method names when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvPhoto = null;
        target.mIvNext = null;
        target.mTvHint = null;
        // Listeners are removed so the views no longer call into the fragment after unbinding.
        this.photoView.setOnClickListener(null);
        this.photoView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
