/*
 * Binds MyDynamicActivity's title and publish views and routes clicks on iv_publish and iv_finish
 * to its onViewClicked. The constructor stores the two fields and keeps both clickable views.
 * unbind nulls the fields, removes both listeners and clears target, and it throws if it runs a
 * second time.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
    public MyDynamicActivity target;

    public View viewIvPublish;
    public View viewIvFinish;

    @UiThread
    public MyDynamicActivity_ViewBinding(final MyDynamicActivity activity, View view) {
        this.target = activity;
        activity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);

        // iv_publish is found once as a View, cast to TextView for the field, and reused for the
        // listener.
        View view1 = Utils.findRequiredView(view, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
        activity.ivPublish = Utils.castView(view1, R.id.iv_publish, "field 'ivPublish'", TextView.class);
        this.viewIvPublish = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // iv_finish has no field on the activity; only this binding holds it, so unbind can detach
        // its listener.
        View view2 = Utils.findRequiredView(view, R.id.iv_finish, "method 'onViewClicked'");
        this.viewIvFinish = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyDynamicActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.txtTitle = null;
        activity.ivPublish = null;

        // Removing the listeners drops their captured reference to the activity.
        this.viewIvPublish.setOnClickListener(null);
        this.viewIvPublish = null;
        this.viewIvFinish.setOnClickListener(null);
        this.viewIvFinish = null;
    }
}
