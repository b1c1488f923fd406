/*
 * Binds a VerifyResultFragment's icon, title, content and error views and its single button to the
 * views under a root, and routes the button's clicks to the fragment's no-argument onClick. unbind
 * clears those fields and the listener, and a second call throws because target is already null.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyResultFragment_ViewBinding implements Unbinder {
  public VerifyResultFragment target;

  public View btButtonView;

  @UiThread
  public VerifyResultFragment_ViewBinding(final VerifyResultFragment target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // The button is looked up once as a plain View. It is cast to Button for the field, and the
    // same view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_button, "field 'mBtButton' and method 'onClick'");
    target.mBtButton = Utils.castView(view, R.id.bt_button, "field 'mBtButton'", Button.class);
    btButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment's onClick takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check rather than run on
    // fields that are already cleared.
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvError = null;
    target.mBtButton = null;

    // Detaching the listener drops the anonymous class that captures the fragment.
    btButtonView.setOnClickListener(null);
    btButtonView = null;
  }
}
