/*
 * Connects the views in DynamicDetailActivity's layout to that activity's fields, and sends taps
 * on nine of them to its single onViewClicked method. The constructor looks up each id under the
 * given root view and stores the typed view on the activity. For each clickable view it also keeps
 * the raw view in a field of this object, so that unbind can later remove its listener. unbind
 * must run exactly once, after construction and on the UI thread. It clears every view field on
 * the activity and every listener, and a second call throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.RoundFrameLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets this to null, and the null check at the
   * start of unbind relies on that to detect a repeated call.
   */
  public DynamicDetailActivity target;

  /**
   * This field and the eight that follow hold clickable views only so that unbind can detach their
   * listeners. Each is non-null from the end of the constructor until unbind, which uses them
   * without null checks.
   */
  public View imageClickView;

  public View userIconView;

  public View praiseView;

  public View commentView;

  public View itemfourTipsView;

  public View itemoneTipView;

  public View playView;

  /**
   * Held only for its listener: the activity has no field for this view.
   */
  public View commentLayoutView;

  public View lookBigPicView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Uses the untyped lookup because the same view is needed twice: once cast into the activity's
    // field, and once kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    imageClickView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the tapped view, so
    // onViewClicked must tell its nine sources apart by view id. The anonymous listener captures
    // target, which keeps the activity reachable from this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups find and cast the view in one call and store it only on the activity, with no
    // listener to undo later.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.activity_base_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_itemone_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_itemone_userIcon, "field 'ivUserIcon'", ImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_itemone_userName, "field 'tvUserName'", TextView.class);
    target.ivItemVerify = Utils.findRequiredViewAsType(source, R.id.iv_item_verify, "field 'ivItemVerify'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_itemone_time, "field 'tvPublishTime'", TextView.class);
    // Bound as a plain View, so the layout element with this id may be any View subclass.
    target.viewOnline = Utils.findRequiredView(source, R.id.view_online, "field 'viewOnline'");
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_itemTwo_introduce, "field 'tvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_itemThree_give, "field 'llPraise' and method 'onViewClicked'");
    target.llPraise = Utils.castView(view, R.id.rl_itemThree_give, "field 'llPraise'", LinearLayout.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_give, "field 'ivPraise'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_itemThree_discuss, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.rl_itemThree_discuss, "field 'llComment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);
    target.llPraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour, "field 'llPraiselist'", LinearLayout.class);
    // Both lists are RecyclerViews, and any adapter or layout manager for them is left to the
    // activity.
    target.rePraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour_give, "field 'rePraiselist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_itemfour_tips, "field 'tvItemfourTips' and method 'onViewClicked'");
    target.tvItemfourTips = Utils.castView(view, R.id.tv_itemfour_tips, "field 'tvItemfourTips'", TextView.class);
    itemfourTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemfourMore = Utils.findRequiredViewAsType(source, R.id.tv_itemfour_more, "field 'tvItemfourMore'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive, "field 'llCommentList'", LinearLayout.class);
    target.reCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive_discuss, "field 'reCommentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_itemone_tip, "field 'ivItemoneTip' and method 'onViewClicked'");
    target.ivItemoneTip = Utils.castView(view, R.id.iv_itemone_tip, "field 'ivItemoneTip'", ImageView.class);
    itemoneTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flPhotos = Utils.findRequiredViewAsType(source, R.id.fl_photos, "field 'flPhotos'", FrameLayout.class);
    // Must be the app's own RoundFrameLayout in the layout; a plain FrameLayout with this id would
    // fail the cast.
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", RoundFrameLayout.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // MagicIndicator comes from the indicator library, so the layout must declare that exact class
    // under this id.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvPicIndex = Utils.findRequiredViewAsType(source, R.id.tv_pic_index, "field 'tvPicIndex'", TextView.class);
    target.flPhoto1 = Utils.findRequiredViewAsType(source, R.id.fl_photo1, "field 'flPhoto1'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // Follows the same pattern as the other clickable views: the view is cast into the activity's
    // field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay' and method 'onViewClicked'");
    target.mTvPlay = Utils.castView(view, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mIvAuthority = Utils.findRequiredViewAsType(source, R.id.iv_item_authority, "field 'mIvAuthority'", ImageView.class);
    target.baomingView = Utils.findRequiredViewAsType(source, R.id.baoming_view, "field 'baomingView'", LinearLayout.class);
    target.partakeCount = Utils.findRequiredViewAsType(source, R.id.partake_count, "field 'partakeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    // This view and tv_look_big_pic receive a click handler but no field on the activity, which is
    // why their descriptions name only the method.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_big_pic, "method 'onViewClicked'");
    lookBigPicView = view;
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
    // The target is copied to a local and the field is cleared before any other work. A second
    // call to unbind then hits the null check and throws instead of clearing everything again.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds its view tree. Any activity
    // code that reads these fields after unbind will see null.
    target.ivImage = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.llAppointmentNodatas = null;
    target.llAppointmentList = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivItemVerify = null;
    target.ivVip = null;
    target.llGender = null;
    target.ivGender = null;
    target.tvUserAge = null;
    target.tvPublishTime = null;
    target.viewOnline = null;
    target.tvIntroduce = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.llComment = null;
    target.ivComment = null;
    target.tvComment = null;
    target.llPraiselist = null;
    target.rePraiselist = null;
    target.tvItemfourTips = null;
    target.tvItemfourMore = null;
    target.llCommentList = null;
    target.reCommentList = null;
    target.ivItemoneTip = null;
    target.flPhotos = null;
    target.flBanner = null;
    target.mIvVideo = null;
    target.ivPhoto1 = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.tvPicIndex = null;
    target.flPhoto1 = null;
    target.mTvLocation = null;
    target.mTvPlay = null;
    target.mTvDistance = null;
    target.mIvAuthority = null;
    target.baomingView = null;
    target.partakeCount = null;
    target.tvCommentCount = null;
    target.llCommentEmpty = null;
    target.tvPraiseCount = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous handler. The holder field is cleared afterwards, so each pair must stay in this
    // order.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    itemfourTipsView.setOnClickListener(null);
    itemfourTipsView = null;
    itemoneTipView.setOnClickListener(null);
    itemoneTipView = null;
    playView.setOnClickListener(null);
    playView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    lookBigPicView.setOnClickListener(null);
    lookBigPicView = null;
  }
}
