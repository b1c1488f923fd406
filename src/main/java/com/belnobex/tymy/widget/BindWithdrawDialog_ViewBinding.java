/*
 * Connects a BindWithdrawDialog to its inflated layout. The constructor looks up each annotated
 * view in source, assigns it to the dialog's fields, and attaches click handlers to the left,
 * right and cancel views that forward to the dialog's onClick. The three clickable views are kept
 * here so unbind can detach their listeners. unbind then drops every reference and may run only
 * once.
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

public class BindWithdrawDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  public BindWithdrawDialog target;

  public View leftView;

  public View rightView;

  /**
   * The cancel view has no field on the dialog, so this reference is the only handle for removing
   * its listener.
   */
  public View cancelView;

  @UiThread
  public BindWithdrawDialog_ViewBinding(BindWithdrawDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The left view is both a field and a click target, so it is found once, cast for the field
    // and then wired.
    View view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    leftView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWithdrawBindName = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_name, "field 'tvWithdrawBindName'", TextView.class);
    target.tvWithdrawBindAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_account, "field 'tvWithdrawBindAccount'", TextView.class);
    target.tvWithdrawBindCardId = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_card_id, "field 'tvWithdrawBindCardId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWithdrawDialog target = this.target;
    // A second unbind fails here instead of reaching the view fields, which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.tvWithdrawBindName = null;
    target.tvWithdrawBindAccount = null;
    target.tvWithdrawBindCardId = null;

    // Listeners are removed before the references are dropped, so the views no longer hold inner
    // classes that capture the dialog.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
