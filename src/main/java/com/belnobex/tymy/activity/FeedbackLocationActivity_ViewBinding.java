/*
 * Binds FeedbackLocationActivity's toolbar, title and city field, and sends clicks on the back
 * image and the feedback text to its onViewClicked. Only this binding holds the two click views,
 * so that unbind can remove their listeners. unbind nulls target first, so a second call throws
 * instead of clearing twice.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FeedbackLocationActivity_ViewBinding implements Unbinder {
  public FeedbackLocationActivity target;

  public View view2131362360;

  public View view2131363266;

  @UiThread
  public FeedbackLocationActivity_ViewBinding(final FeedbackLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    // The back image has no field on the activity; only its click is bound, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    view2131363266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.etCity = null;

    // Listeners are cleared before the view references are dropped so the views stop calling into
    // the released activity.
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131363266.setOnClickListener(null);
    view2131363266 = null;
  }
}
