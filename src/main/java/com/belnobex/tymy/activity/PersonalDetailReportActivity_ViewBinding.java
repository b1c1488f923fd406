/*
 * Connects PersonalDetailReportActivity's fields to views in the inflated layout and routes clicks
 * on the back image, the reason row and the submit button to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the fields, the listeners and the target.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class PersonalDetailReportActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
     */
    public PersonalDetailReportActivity target;

    /**
     * Views with click listeners are kept so that unbind can remove those listeners.
     */
    public View ivImageView;
    public View reasonView;
    public View submitView;

    @UiThread
    public PersonalDetailReportActivity_ViewBinding(final PersonalDetailReportActivity activity, View source) {
        target = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // findRequiredView fails with the given description if the id is missing from the layout;
        // the same view is then cast to the field's type.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        activity.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onViewClicked(view2);
            }
        });
        activity.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        activity.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onViewClicked'");
        activity.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
        reasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onViewClicked(view2);
            }
        });
        activity.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);

        activity.mEtInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'mEtInputMessage'", EditText.class);

        // Submit has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onViewClicked(view2);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailReportActivity activity = target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.mToolbar = null;
        activity.mIvImage = null;
        activity.mTxtTitle = null;
        activity.mTvHint = null;
        activity.tvReason = null;
        activity.mRecycler = null;
        activity.mEtInputMessage = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        reasonView.setOnClickListener(null);
        reasonView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
