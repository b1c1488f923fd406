/*
 * Fills UploadPhotosDialog's two text view fields by id from the source view and clears them on
 * unbind; ButterKnife.bind in the dialog reaches this class. A missing id or a non-TextView view
 * makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class UploadPhotosDialog_ViewBinding implements Unbinder {
  public UploadPhotosDialog target;

  @UiThread
  public UploadPhotosDialog_ViewBinding(UploadPhotosDialog target, View source) {
    this.target = target;

    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotosDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpload = null;
    target.mTvCancel = null;
  }
}
