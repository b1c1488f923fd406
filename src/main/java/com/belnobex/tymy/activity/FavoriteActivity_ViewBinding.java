/*
 * Binds FavoriteActivity's annotated view fields and its iv_back click handler to views found
 * under the given source view, and clears them again on unbind. The constructor fails through
 * Utils.findRequired* when a required id is absent. It also remembers the clickable view so unbind
 * can detach the listener it installed.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FavoriteActivity_ViewBinding implements Unbinder {
  public FavoriteActivity target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  public View clickView;

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_back, "field 'mIvImage'", ImageView.class);
    clickView = view;
    // The debouncing listener sends a tap on the back icon to onViewClicked and drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mTvHint = null;
    target.mPlmRecycler = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
