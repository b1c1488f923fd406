/*
 * Binds VerifyWeChatFragment's WeChat input and next button to the inflated layout, and sends
 * next-button clicks through a debouncing listener to onViewClicked. unbind clears the fragment
 * fields and detaches that listener, and it may be called only once.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyWeChatFragment_ViewBinding implements Unbinder {
  public VerifyWeChatFragment target;

  public View nextView;

  @UiThread
  public VerifyWeChatFragment_ViewBinding(final VerifyWeChatFragment target, View source) {
    this.target = target;

    View view;
    // The input needs no click handler, so it is found and typed in a single step.
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    nextView = view;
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
    VerifyWeChatFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWechat = null;
    target.mIvNext = null;

    // The listener captures the fragment, so it is removed along with the view reference.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
