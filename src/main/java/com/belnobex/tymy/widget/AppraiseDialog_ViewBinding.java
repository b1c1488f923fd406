/*
 * Connects AppraiseDialog's annotated fields and click handler to the views in its layout. The
 * constructor looks up the title and list views, then registers a debounced click listener on each
 * of the appraise, report and close views, each forwarding to onViewClicked, which tells them
 * apart by id. unbind reverses every step and may run only once.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class AppraiseDialog_ViewBinding implements Unbinder {
  public AppraiseDialog target;

  public View viewBtnAppraise;

  public View viewTvReport;

  public View viewIvClose;

  @UiThread
  public AppraiseDialog_ViewBinding(final AppraiseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field from the description string.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
    viewBtnAppraise = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so one double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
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
    AppraiseDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    // Clearing the listeners drops their references to the dialog.
    viewBtnAppraise.setOnClickListener(null);
    viewBtnAppraise = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
