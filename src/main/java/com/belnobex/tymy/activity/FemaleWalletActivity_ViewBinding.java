/*
 * Binds FemaleWalletActivity's title and right button, and routes clicks on the right button and
 * the back image to onViewClicked, which switches on the view id. The right button is both a field
 * and a click source, so it is found once and then cast. unbind nulls target first, so calling it
 * again throws IllegalStateException. It then removes both listeners before dropping the view
 * references.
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

public class FemaleWalletActivity_ViewBinding implements Unbinder {
  public FemaleWalletActivity target;

  public View view2131361971;

  public View view2131362360;

  @UiThread
  public FemaleWalletActivity_ViewBinding(final FemaleWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image has no field on the activity; it is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    view2131362360 = view;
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
    FemaleWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;

    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
  }
}
