/*
 * Connects a PersonalDetailsActivity to its inflated layout using ButterKnife helpers. The
 * constructor looks up each view by resource id under the given root, checks its type, and stores
 * it in a field of the activity. Nine of those views also get a click listener that forwards every
 * click to the activity's single onViewClicked(View) method. The binding keeps its own reference
 * to each clickable view so that unbind() can detach those listeners later. unbind() then clears
 * the activity's view fields and this binding's references, and it may run only once per binding.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.belnobex.tymy.widget.juyuan.LabelItemView;
import com.belnobex.tymy.widget.juyuan.ShapeIndicatorView;

/**
 * Implements ButterKnife's Unbinder, so the owner gets one object whose unbind() undoes all the
 * work done in the constructor.
 */
public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() checks it to tell whether the bindings
   * have already been cleared.
   */
  public PersonalDetailsActivity target;

  /**
   * Each of these View fields holds a clickable view whose listener unbind() removes; no other
   * member reads them.
   */
  public View ivBackView;

  public View shareView;

  public View moreView;

  public View accountView;

  public View applyViewButton;

  public View payAlbumView;

  public View playView;

  public View appraiseView;

  public View chatView;

  /**
   * Must run on the UI thread because it sets listeners on live views. ButterKnife's
   * findRequiredView and castView throw IllegalStateException when an id is absent from source or
   * the view has the wrong class. The quoted description string only appears in that error
   * message, so a bad layout fails here rather than later with a null field.
   */
  @UiThread
  public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
    this.target = target;

    // Plain fields use findRequiredViewAsType, which does the lookup and the type check in one
    // call; clickable views below split these two steps so the raw View can also be kept.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The same local view variable is reused for each clickable view. Each view is copied into its
    // own field right away, because the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released on the main thread. Each anonymous listener calls onViewClicked on the
    // constructor's target parameter, not on this.target. Clearing that field alone would not stop
    // the clicks, which is why unbind() removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // findRequiredView without a type stores the result as a plain View, so the target field must
    // be declared as View or as a supertype of it.
    target.mLayoutLimit = Utils.findRequiredView(source, R.id.layout_limit, "field 'mLayoutLimit'");
    target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'mTvLimitTip'", TextView.class);
    // The id is bt_apply_view, but the activity field is mTvApplyView. The cast to Button means
    // the layout must provide a Button (or a subclass) under that id.
    view = Utils.findRequiredView(source, R.id.bt_apply_view, "field 'mTvApplyView' and method 'onViewClicked'");
    target.mTvApplyView = Utils.castView(view, R.id.bt_apply_view, "field 'mTvApplyView'", Button.class);
    applyViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view is cast to TextView despite the name mLayoutBlack, so a layout that puts a
    // container under layout_black fails here.
    target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_album, "field 'mTvPayAlbum' and method 'onViewClicked'");
    target.mTvPayAlbum = Utils.castView(view, R.id.bt_pay_album, "field 'mTvPayAlbum'", Button.class);
    payAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAlbumTip = Utils.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'mTvAlbumTip'", TextView.class);
    target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mTvImpress = Utils.findRequiredViewAsType(source, R.id.tv_impress, "field 'mTvImpress'", TextView.class);
    target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
    target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'mTvAppraise' and method 'onViewClicked'");
    target.mTvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    appraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.liUserId = Utils.findRequiredViewAsType(source, R.id.li_user_id, "field 'liUserId'", LabelItemView.class);
    target.liInfoPerson = Utils.findRequiredViewAsType(source, R.id.li_infoPerson, "field 'liInfoPerson'", LabelItemView.class);
    target.liInfoBag = Utils.findRequiredViewAsType(source, R.id.li_infoBag, "field 'liInfoBag'", LabelItemView.class);
    target.liInfoHeart = Utils.findRequiredViewAsType(source, R.id.li_infoHeart, "field 'liInfoHeart'", LabelItemView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mRbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'mRbInfo'", RadioButton.class);
    target.mRbDynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'mRbDynamic'", RadioButton.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.shapeIndicatorView = Utils.findRequiredViewAsType(source, R.id.shapeIndicatorView, "field 'shapeIndicatorView'", ShapeIndicatorView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // ll_chat binds only the click method and sets no activity field. chatView is therefore the
    // only reference to it, and unbind() uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    chatView = view;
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
    PersonalDetailsActivity target = this.target;
    // Calling unbind() a second time throws instead of passing silently. For example, calling it
    // from both onDestroy and another path fails on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work. If a later step threw, a retry would still
    // report the bindings as cleared instead of running the loop again.
    this.target = null;

    // Nulling all 42 view fields lets the activity drop its references to the view tree. Code in
    // the activity that reads these fields after unbind() gets null.
    target.mToolbar = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.mLlContent = null;
    target.mTvAlbum = null;
    target.mLlAccount = null;
    target.mIvAccount = null;
    target.mTvAccount = null;
    target.mLayoutLimit = null;
    target.mTvLimitTip = null;
    target.mTvApplyView = null;
    target.mLayoutBlack = null;
    target.mLayoutContent = null;
    target.mTvNoPhoto = null;
    target.mRecycler = null;
    target.tvPhotoNum = null;
    target.mTvPayAlbum = null;
    target.mTvAlbumTip = null;
    target.mLayoutAlbumMask = null;
    target.mLayoutNavi = null;
    target.mAppBarLayout = null;
    target.mLlViewPagerContent = null;
    target.mIvPlay = null;
    target.mFlContent = null;
    target.mTvImpress = null;
    target.mRvAppraise = null;
    target.mRlAppraise = null;
    target.mTvAppraise = null;
    target.mIvAvatar = null;
    target.liUserId = null;
    target.liInfoPerson = null;
    target.liInfoBag = null;
    target.liInfoHeart = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
    target.mRbInfo = null;
    target.mRbDynamic = null;
    target.mFlTop = null;
    target.shapeIndicatorView = null;
    target.tablayout = null;

    // Listeners are removed only after the activity fields are cleared; the two steps do not
    // depend on each other. Each reference is nulled only after its listener is detached, and
    // every one is non-null here because the constructor either set all nine or threw.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    applyViewButton.setOnClickListener(null);
    applyViewButton = null;
    payAlbumView.setOnClickListener(null);
    payAlbumView = null;
    playView.setOnClickListener(null);
    playView = null;
    appraiseView.setOnClickListener(null);
    appraiseView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
