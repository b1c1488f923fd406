/*
 * Binds FaceAuthenticationActivity's five view fields from the given root and routes iv_back
 * clicks to onViewClicked. unbind clears those fields and the back listener, and may run only
 * once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
  public FaceAuthenticationActivity target;

  public View viewBack;

  @UiThread
  public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mLlNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    // iv_back has no field on the target; only the click is bound, and the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    FaceAuthenticationActivity target = this.target;
    // Throws on a second call because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLlNext = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;

    // Detaching the listener drops the anonymous class that holds the old target.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
