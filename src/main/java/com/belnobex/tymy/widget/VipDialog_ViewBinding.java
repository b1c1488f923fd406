/*
 * Fills three view fields of a VipDialog by looking up their ids in a source view, and nulls them
 * again in unbind. The constructor throws if an id is missing or the view has the wrong type.
 * unbind works only once; a second call throws IllegalStateException.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VipDialog_ViewBinding implements Unbinder {
  public VipDialog target;

  @UiThread
  public VipDialog_ViewBinding(VipDialog target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", ImageView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, and that is what makes a repeated unbind fail the
    // null check.
    this.target = null;

    target.mCancel = null;
    target.mIvBg = null;
    target.mConfirm = null;
  }
}
