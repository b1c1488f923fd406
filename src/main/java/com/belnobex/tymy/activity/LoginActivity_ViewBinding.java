/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up views by id under the
 * source view, stores five of them in the activity's fields, and attaches debounced click
 * listeners to four views, each forwarding to the activity's onViewClicked. unbind reverses this
 * once: it nulls the activity fields and detaches the listeners, so the activity keeps no stale
 * view references after teardown.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ProtocolLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * Held only so unbind can detach the listener; the same view is also stored in the activity as
   * mLlWx.
   */
  public View llWxView;

  public View btCodeView;

  public View llPasswordView;

  public View llCustomerView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    // A required lookup fails with this description in its message if the id is absent or the view
    // has the wrong type, rather than returning null.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
    // The password and customer rows get click handling but no activity field, so only this
    // binding's field keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mLlWx = null;
    target.mLlContent = null;
    target.btCode = null;
    target.mLoginProtocol = null;

    llWxView.setOnClickListener(null);
    llWxView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
  }
}
