/*
 * Finds LikeMeActivity's views inside a source view, stores them on the activity's fields, and
 * sends clicks on the back image and the pay text to the activity's onViewClicked, which tells
 * them apart by view id. unbind clears the activity's fields and detaches the two listeners, so it
 * must be called only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LikeMeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a second unbind call then throws.
   */
  public LikeMeActivity target;

  /**
   * The two clickable views are kept here so their listeners can be removed after the activity's
   * fields are nulled.
   */
  public View viewImage;

  public View viewPay;

  @UiThread
  public LikeMeActivity_ViewBinding(final LikeMeActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'",
        TextView.class);
    // A missing id or the wrong view type fails at bind time, with an error that names the field.
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewImage = view;
    // Debounced, so a rapid second tap on the image is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    viewPay = view;
    // Uses the same activity handler as the image. The handler's switch picks the pay action for
    // this view.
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
    LikeMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws instead of running again.
    this.target = null;

    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mIvImage = null;
    target.llNoData = null;
    target.mLlVip = null;
    target.mTvPay = null;

    // Removing the listeners stops the anonymous listeners, which capture the activity, from
    // keeping it reachable through these views.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
