/*
 * Binds CodeLoginActivity: the constructor looks up the code view, phone text and login button
 * into the activity's fields and routes clicks on the login button and back icon to its onClick.
 * unbind reverses all of this and may run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.verification.VerificationCodeView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  public CodeLoginActivity target;

  public View viewBtLogin;

  public View viewIvBack;

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from source; the description strings name the
    // field in that error.
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    viewBtLogin = view;
    // The debouncing listener drops rapid repeat clicks; both views share onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerificationCode = null;
    target.mTvPhoneNumber = null;
    target.mBtLogin = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
