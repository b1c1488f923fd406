/*
 * Binds AccountDetailsActivity's title text and pull-to-load list to its fields by id, and passes
 * debounced clicks on the back button to onViewClicked. unbind nulls the fields and removes the
 * listener, and it throws if called twice.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
  public AccountDetailsActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  public View viewLeftBack;

  @UiThread
  public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    // findRequiredViewAsType fails at bind time if the id is absent or the view is not a
    // PullLoadMoreRecyclerView, so after binding the activity can use mRvList without null checks.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'mRvList'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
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
    AccountDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvList = null;

    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
