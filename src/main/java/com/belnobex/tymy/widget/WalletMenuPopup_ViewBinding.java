/*
 * Binds the two menu TextViews of a WalletMenuPopup and sends their clicks to its onClick. Each
 * click goes through a DebouncingOnClickListener, which filters out rapid repeated taps. The two
 * views are also kept in fields so that unbind can detach their listeners. The constructor throws
 * if an id is missing or a view is not a TextView, and a second unbind throws
 * IllegalStateException.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class WalletMenuPopup_ViewBinding implements Unbinder {
  public WalletMenuPopup target;

  public View accountDetailView;

  public View accountChangeView;

  @UiThread
  public WalletMenuPopup_ViewBinding(final WalletMenuPopup target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate because one view serves both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.tv_accountDetail, "field 'mTvAccountDetail' and method 'onClick'");
    target.mTvAccountDetail = Utils.castView(view, R.id.tv_accountDetail, "field 'mTvAccountDetail'", TextView.class);
    // Kept so that unbind can remove this view's click listener.
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accountChange, "field 'mTvAccountChange' and method 'onClick'");
    target.mTvAccountChange = Utils.castView(view, R.id.tv_accountChange, "field 'mTvAccountChange'", TextView.class);
    accountChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMenuPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccountDetail = null;
    target.mTvAccountChange = null;

    // Removing the listeners means the views no longer reference the popup through the anonymous
    // classes.
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    accountChangeView.setOnClickListener(null);
    accountChangeView = null;
  }
}
