/*
 * Links OfficialNoticeActivity's three view fields to views in its layout and sends taps on the
 * back button to the activity's onClick. unbind undoes this. The constructor must run before the
 * fields are used, and unbind works once: a second call finds target already null and throws.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class OfficialNoticeActivity_ViewBinding implements Unbinder {
  public OfficialNoticeActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after the activity's field is
   * cleared.
   */
  public View viewBackImg;

  @UiThread
  public OfficialNoticeActivity_ViewBinding(final OfficialNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when source has no back_img, so a broken layout fails at binding rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.tvContent = null;

    // Uses the stored view because target.backImg was nulled just above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
