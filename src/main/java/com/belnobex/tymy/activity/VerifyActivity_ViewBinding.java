/*
 * Connects VerifyActivity's view fields and click handler to a layout. The constructor looks up
 * each required view by id and casts it into the matching field. The two rows and the back button
 * each get a DebouncingOnClickListener that forwards to onViewClicked. The three clickable views
 * are also kept here, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-unbound check.
   */
  public VerifyActivity target;

  public View llRealView;

  public View llGoddessView;

  public View backView;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with the quoted field name, so the layout
    // must contain all of these views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'mTvReal'", TextView.class);
    target.mTvGoddess = Utils.findRequiredViewAsType(source, R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
    // Fetched once and used both for the field and for the click listener, which is why the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.ll_real, "field 'llReal' and method 'onViewClicked'");
    target.llReal = Utils.castView(view, R.id.ll_real, "field 'llReal'", LinearLayout.class);
    llRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess, "field 'llGoddess' and method 'onViewClicked'");
    target.llGoddess = Utils.castView(view, R.id.ll_goddess, "field 'llGoddess'", LinearLayout.class);
    llGoddessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field on the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    VerifyActivity target = this.target;
    // A second unbind throws instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTxtTitle = null;
    target.mTvReal = null;
    target.mTvGoddess = null;
    target.llReal = null;
    target.llGoddess = null;

    // Removing the listeners means the views no longer hold callbacks into the activity.
    llRealView.setOnClickListener(null);
    llRealView = null;
    llGoddessView.setOnClickListener(null);
    llGoddessView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
