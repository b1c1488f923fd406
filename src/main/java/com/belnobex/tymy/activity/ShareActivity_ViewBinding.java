/*
 * Binds ShareActivity's six view fields and its two click targets from a source view, naming the
 * field or method when a required view is missing. Both clicks go through debouncing listeners to
 * onViewClicked. unbind reverses this in one pass: it nulls the target's view fields, removes the
 * listeners and drops the stored views.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  public View backView;

  public View friendCircleView;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mIvShareCode = Utils.findRequiredViewAsType(source, R.id.iv_shareCode, "field 'mIvShareCode'", ImageView.class);
    target.wmIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'wmIvBg'", ImageView.class);
    target.wmIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'wmIvLogo'", ImageView.class);
    target.wmTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'wmTvName'", TextView.class);
    target.wmTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'wmTvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores taps that follow too closely, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    friendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvShareCode = null;
    target.wmIvBg = null;
    target.wmIvLogo = null;
    target.wmTvName = null;
    target.wmTvCode = null;

    backView.setOnClickListener(null);
    backView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
  }
}
