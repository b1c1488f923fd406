/*
 * Fills UpdateVersionDialog's four view fields with views found by id inside the source view and
 * clears them again on unbind; ButterKnife.bind(this, contentView) in the dialog reaches this
 * class. Each lookup is required, so a missing id or a view of the wrong type makes the
 * constructor throw. unbind works once; a second call throws IllegalStateException.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
  public UpdateVersionDialog target;

  @UiThread
  public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source) {
    this.target = target;

    target.mPbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mPbProgressbar'", ProgressBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtUpdate'", Button.class);
    // The cancel area is looked up as a plain View, so any view type with this id is accepted.
    target.mFlCancel = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mFlCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbProgressbar = null;
    target.mTvContent = null;
    target.mBtUpdate = null;
    target.mFlCancel = null;
  }
}
