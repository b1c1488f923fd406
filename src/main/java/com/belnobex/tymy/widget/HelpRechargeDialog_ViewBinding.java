/*
 * The constructor requires an EditText with id et_phone in the given view, throwing if it is
 * absent or of another type, and then throws instead of returning. unbind throws on every call.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class HelpRechargeDialog_ViewBinding implements Unbinder {
  @UiThread
  public HelpRechargeDialog_ViewBinding(HelpRechargeDialog target, View source) {
    EditText mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
