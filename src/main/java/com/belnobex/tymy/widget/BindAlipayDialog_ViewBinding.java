/*
 * Binds BindAlipayDialog's three input fields and routes debounced clicks on the cancel and
 * confirm buttons to onViewClicked, which tells them apart by id. unbind clears the fields and
 * listeners and throws if called again.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class BindAlipayDialog_ViewBinding implements Unbinder {
  public BindAlipayDialog target;

  public View viewCancel;

  public View viewConfirm;

  @UiThread
  public BindAlipayDialog_ViewBinding(final BindAlipayDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not an EditText, naming the
    // field in the message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset has
    // run, so a double tap cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    BindAlipayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtCardId = null;

    // Clearing the listeners removes their references to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
