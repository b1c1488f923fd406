/*
 * Binds a VerifyPublicNumberFragment's icon field and two buttons to views found under a given
 * root, and sends clicks from both buttons to the fragment's single onClick(View). The constructor
 * must run on the UI thread once the layout exists. unbind reverses every binding and listener and
 * may run only once, because a second call finds target already null and throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyPublicNumberFragment_ViewBinding implements Unbinder {
  public VerifyPublicNumberFragment target;

  public View verifyButton;

  public View saveButton;

  @UiThread
  public VerifyPublicNumberFragment_ViewBinding(final VerifyPublicNumberFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // Both buttons call the same target.onClick(v), so the fragment tells them apart only by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onClick'");
    verifyButton = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    saveButton = view;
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
    VerifyPublicNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind fail at the check above
    // instead of touching fields that are already cleared.
    this.target = null;

    target.mIvIcon = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the buttons
    // stop referring to it.
    verifyButton.setOnClickListener(null);
    verifyButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
