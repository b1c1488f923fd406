/*
 * Binds the back button, title and message container of SystemNoticeActivity from the source view.
 * back_img is cast to LinearLayout, and its debounced click listener forwards to onClick. unbind
 * nulls the three fields and removes that listener. It throws IllegalStateException if called
 * after the target was already cleared.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class SystemNoticeActivity_ViewBinding implements Unbinder {
  public SystemNoticeActivity target;

  public View backImgView;

  @UiThread
  public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the backImg field and the onClick target, so it is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.flSystemMsg = Utils.findRequiredViewAsType(source, R.id.fl_system_msg, "field 'flSystemMsg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.flSystemMsg = null;

    // Detaching the listener drops its captured reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
