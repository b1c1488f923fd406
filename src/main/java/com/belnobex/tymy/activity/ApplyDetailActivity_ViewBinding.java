/*
 * Binds ApplyDetailActivity's annotated fields to views found under source, and sends clicks on
 * iv_image to its no-argument onViewClicked, which finishes the activity. Every lookup is required
 * and throws if the id is missing or the view has the wrong type. unbind nulls those fields and
 * detaches the listener, and it may run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Nulled by unbind, which uses it to detect a repeated call.
   */
  public ApplyDetailActivity target;

  /**
   * Kept so unbind can still reach the view after target.ivImage has been nulled.
   */
  public View ivImageView;

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    target.prlApplyList = Utils.findRequiredViewAsType(source, R.id.prl_apply_list, "field 'prlApplyList'", RecyclerView.class);
    target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // Debounced, so a rapid double tap calls finish through onViewClicked only once. The clicked
    // view is not passed on because the activity method takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAppointmentNodatas = null;
    target.prlApplyList = null;
    target.llAppointmentList = null;
    target.ivImage = null;
    target.txtTitle = null;
    target.toolbar = null;

    // The anonymous listener captures target, so it is removed to stop the view keeping the
    // activity reachable.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
