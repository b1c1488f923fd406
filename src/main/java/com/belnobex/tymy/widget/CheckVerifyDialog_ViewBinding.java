/*
 * Binds the dialog's icon, title, content text and confirm button to fields on the target, and
 * sends clicks on the confirm button and the tv_out view to the target's onClick. The constructor
 * needs the dialog's views to exist already, because each lookup throws if its view is absent.
 * unbind then clears the fields and listeners, and it can run only once.
 */
package com.belnobex.tymy.widget;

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

public class CheckVerifyDialog_ViewBinding implements Unbinder {
  public CheckVerifyDialog target;

  public View confirmView;

  public View outView;

  @UiThread
  public CheckVerifyDialog_ViewBinding(final CheckVerifyDialog target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    // Kept so that unbind can remove the listener after the target's field has been set to null.
    confirmView = view;
    // Both views share one onClick, so the target must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onClick'");
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVerifyDialog target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    outView.setOnClickListener(null);
    outView = null;
  }
}
