/*
 * Connects MemberCenterActivity to its layout. It finds twelve views, stores them in the
 * activity's fields, and sets debounced click listeners on the back image and the recharge and
 * member tab rows. All three listeners forward to onViewClicked, which tells them apart by view
 * id. The Unbinder returned to the activity is this object, so the activity's onDestroy reaches
 * unbind, which clears the fields and detaches the listeners.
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

import com.google.android.material.appbar.AppBarLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  public MemberCenterActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners later.
   */
  public View view2131362360;

  public View view2131362595;

  public View view2131362580;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // iv_image is both a bound field and a click target, so it is found once, then cast and also
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    view2131362360 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    // Views bound without a specific type are stored as plain View.
    target.mVRecharge = Utils.findRequiredView(source, R.id.v_recharge, "field 'mVRecharge'");
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mVMember = Utils.findRequiredView(source, R.id.v_member, "field 'mVMember'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_timeContent, "field 'mTvTimeContent'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The tab rows are click targets only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    view2131362595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    view2131362580 = view;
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
    MemberCenterActivity target = this.target;
    // Unbinding twice throws, which is why the activity guards its single call with a null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer refers to the destroyed layout's views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvRecharge = null;
    target.mVRecharge = null;
    target.mTvMember = null;
    target.mVMember = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mIvIcon = null;
    target.mTvTimeContent = null;
    target.tvUserName = null;

    // Clearing each listener breaks the view-to-activity reference held by its callback.
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131362595.setOnClickListener(null);
    view2131362595 = null;
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
  }
}
