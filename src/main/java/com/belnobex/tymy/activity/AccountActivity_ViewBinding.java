/*
 * Connects AccountActivity to its layout. The constructor looks up the title, phone and password
 * views by id and stores them in the activity's fields. It also attaches a debouncing click
 * listener to the phone, password, back and log-off views that passes each click to onViewClicked.
 * unbind undoes this by nulling those fields and removing every listener, and a second unbind
 * throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.UserCenterItem;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  public AccountActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  public View viewLeftBack;

  public View viewLayoutPassword;

  public View viewLayoutPhone;

  public View viewLayoutLogoff;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The phone row is both a field and a click source, so the view is fetched once and then cast;
    // a missing id or a wrong type fails here with the description string.
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
    viewLayoutPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
    target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
    viewLayoutPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logoff, "method 'onViewClicked'");
    viewLayoutLogoff = view;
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
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayoutPhone = null;
    target.mLayoutPassword = null;

    // Removing the listeners drops the views' reference back to the activity held by each
    // anonymous listener.
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
    viewLayoutPassword.setOnClickListener(null);
    viewLayoutPassword = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewLayoutLogoff.setOnClickListener(null);
    viewLayoutLogoff = null;
  }
}
