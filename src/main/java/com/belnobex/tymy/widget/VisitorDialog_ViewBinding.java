/*
 * Fills VisitorDialog's five bound fields from a source view by id, and nulls them in unbind.
 * mCancel is looked up as a plain View because the field is declared as View; the other four are
 * checked against their ImageView, TextView or Button types. A missing id makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VisitorDialog_ViewBinding implements Unbinder {
  public VisitorDialog target;

  @UiThread
  public VisitorDialog_ViewBinding(VisitorDialog target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", Button.class);
    target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvTitle = null;
    target.mConfirm = null;
    target.mConfirm2 = null;
    target.mCancel = null;
  }
}
