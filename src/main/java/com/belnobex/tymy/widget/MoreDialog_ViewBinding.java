/*
 * Connects MoreDialog to its content view. The black view becomes the mBlack field, and taps on it
 * and on the remark, report and cancel views go to onViewClicked. Four view references are kept
 * only so unbind can remove their listeners. unbind clears everything and throws if it is called
 * twice.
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

public class MoreDialog_ViewBinding implements Unbinder {
  public MoreDialog target;

  public View blackView;

  public View remarkView;

  public View reportView;

  public View cancelView;

  @UiThread
  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    View view;
    // The black view is both a field and a click target, so one lookup serves both, and castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.black, "field 'mBlack' and method 'onViewClicked'");
    target.mBlack = Utils.castView(view, R.id.black, "field 'mBlack'", TextView.class);
    blackView = view;
    // Each debounced listener drops a repeat click that arrives before it re-enables itself, so
    // one burst of taps gives one action and one dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining three views have no field in the dialog and are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.anonymous_remark, "method 'onViewClicked'");
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    MoreDialog target = this.target;
    // target is null after the first unbind, so a second call fails here before touching any
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlack = null;

    // Removing the listeners stops these views from calling into the dialog after the fields are
    // cleared.
    blackView.setOnClickListener(null);
    blackView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
