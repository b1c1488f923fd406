/*
 * Binds eight VisitorActivity view fields and sends clicks on the back image, the pay button and
 * the empty-state button to onViewClicked, which tells them apart by id. A lookup throws if an id
 * is missing or the view has another class. The three clickable views are kept here, so unbind can
 * remove their listeners after it has cleared the activity's fields. unbind works once; a second
 * call throws.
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

public class VisitorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null marks the bindings as cleared.
   */
  public VisitorActivity activity;

  public View mTvPayView;

  public View mIvImageView;

  public View mTvEmptyView;

  @UiThread
  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.activity = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    // Debounced, so a quick second tap on back, pay or the empty-state button is ignored instead
    // of starting a second finish or membership screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    mTvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onViewClicked'");
    target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    mTvEmptyView = view;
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
    VisitorActivity target = this.activity;
    // Rejects a second unbind before it would hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mIvImage = null;
    target.llNoData = null;
    target.mLlVip = null;
    target.mTvPay = null;
    target.mTvEmptyContent = null;
    target.mTvEmpty = null;

    // Removing the listeners drops each view's reference to the final target activity.
    mIvImageView.setOnClickListener(null);
    mIvImageView = null;
    mTvPayView.setOnClickListener(null);
    mTvPayView = null;
    mTvEmptyView.setOnClickListener(null);
    mTvEmptyView = null;
  }
}
