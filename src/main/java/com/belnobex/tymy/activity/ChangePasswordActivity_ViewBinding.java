/*
 * Connects ChangePasswordActivity's annotated fields and click handler to the inflated views. The
 * constructor looks up each required view by id and assigns the typed fields on the target. It
 * also installs debouncing click listeners on the back image and the save button, both of which
 * call onViewClicked. The two clickable views are kept so unbind can detach their listeners, and
 * unbind clears every field the constructor set.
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
import com.belnobex.tymy.widget.EditItemView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the listener; the target's mIvImage field is nulled separately.
   */
  public View mIvImageView;

  public View mBtnSaveView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. The description names both, so a
    // missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onViewClicked, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mOriginalPwd = Utils.findRequiredViewAsType(source, R.id.original_pwd, "field 'mOriginalPwd'", EditItemView.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", EditItemView.class);
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'mConfirmPwd'", EditItemView.class);
    // The save button has no field on the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    mBtnSaveView = view;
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
    ChangePasswordActivity target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mOriginalPwd = null;
    target.mNewPwd = null;
    target.mConfirmPwd = null;

    // Removing the listeners stops these views from reaching the target through the anonymous
    // listener classes.
    mIvImageView.setOnClickListener(null);
    mIvImageView = null;
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
  }
}
