/*
 * Binds views for LocationPermisionDialog1 in the way ButterKnife does. The constructor looks up
 * the required tv_cancel TextView in the source view, and unbind throws IllegalStateException.
 */
package com.belnobex.tymy.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class LocationPermisionDialog1_ViewBinding implements Unbinder {
  @UiThread
  public LocationPermisionDialog1_ViewBinding(LocationPermisionDialog1 target, View source) {

    // Throws IllegalStateException naming the field when the id is missing or the view is not a
    // TextView.
    TextView tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
