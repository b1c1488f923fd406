/*
 * Connects a UserFragment to the views under one layout root. The constructor looks up each id in
 * `source`, casts it where a typed field needs it and writes it into the fragment's fields. It
 * also sends clicks on sixteen views to the fragment's single `onViewClicked(View)`. The binding
 * keeps its own reference to each of those sixteen views, so `unbind()` can still detach their
 * listeners after it has nulled the fragment's fields. Construct once per view hierarchy and call
 * `unbind()` exactly once when that hierarchy is no longer used.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;

/**
 * Holds the bond between one fragment instance and one inflated hierarchy. It does not re-bind, so
 * a new hierarchy needs a new instance.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. `unbind()` sets it to null, and that null is
   * also the marker that rejects a second `unbind()` call.
   */
  public UserFragment target;

  /**
   * Each `view*` field keeps the exact instance that received a click listener. `unbind()` needs
   * it even when the matching fragment field has already been nulled, or when no fragment field
   * exists at all.
   */
  public View viewHeadPhoto;

  public View viewRenzheng;

  /**
   * From here on, most `view*` fields have no matching fragment field. The binding only wires
   * their click, so this field is the sole reference kept for clearing the listener later.
   */
  public View viewLayoutWallet;

  public View viewLayoutBroadcast;

  public View viewLayoutFavorite;

  public View viewFeedback;

  public View viewMyAlbum;

  public View viewSet;

  public View viewContactKefu;

  public View viewLikeMine;

  public View viewUserinfo;

  public View viewExtension;

  public View viewVip;

  public View viewHeimingdan;

  public View viewTousu;

  public View viewWechatAccount;

  /**
   * Must run on the main thread because it attaches listeners to live views. If any id is missing
   * from `source`, or a view is not of the requested class, the library's `Utils` throws
   * `IllegalStateException` with the quoted description. A layout that drops any of these ids
   * therefore fails here, before the fragment can see a null field.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    // `findRequiredViewAsType` does the lookup and the checked cast in one call. The string is
    // used only in the error message.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    // Looked up once as a plain `View` so the same instance is cast into `mHeadPhoto` and also
    // gets the listener. The description names both the field and the method, so a failure message
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
    // The layout's `head_photo` element must be a `RoundedImageView` or a subclass, or this cast
    // throws.
    target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
    viewHeadPhoto = view;
    // Every listener in this class forwards to the same `onViewClicked` and passes the clicked
    // view. That method therefore has to tell the sixteen sources apart from `v`. The debouncing
    // base class drops a click that comes in while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'userTime'", TextView.class);
    // Bound as both field and click target. The view under `tv_renzheng` must be a
    // `RelativeLayout`, whatever its id prefix suggests.
    view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'tvRenzheng' and method 'onViewClicked'");
    target.tvRenzheng = Utils.castView(view, R.id.tv_renzheng, "field 'tvRenzheng'", RelativeLayout.class);
    viewRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tv_wechat_account, "field 'tvWechatAccount'", TextView.class);
    target.tvAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_albumNum, "field 'tvAlbumNum'", TextView.class);
    target.tvLikeMineNum = Utils.findRequiredViewAsType(source, R.id.tv_likeMineNum, "field 'tvLikeMineNum'", TextView.class);
    // Click-only binding: the fragment gets no field for `layout_wallet`, so the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'onViewClicked'");
    viewLayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_broadcast, "method 'onViewClicked'");
    viewLayoutBroadcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite, "method 'onViewClicked'");
    viewLayoutFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_myAlbum, "method 'onViewClicked'");
    viewMyAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_view, "method 'onViewClicked'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_kefu, "method 'onViewClicked'");
    viewContactKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_likeMine, "method 'onViewClicked'");
    viewLikeMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view, "method 'onViewClicked'");
    viewUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extension_view, "method 'onViewClicked'");
    viewExtension = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_view, "method 'onViewClicked'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.heimingdan_view, "method 'onViewClicked'");
    viewHeimingdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_view, "method 'onViewClicked'");
    viewTousu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_account, "method 'onViewClicked'");
    viewWechatAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor so the fragment and the listeners stop holding the view hierarchy
   * once it is destroyed. It throws if called a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before `this.target` is cleared, so the field-nulling below still has the
    // fragment to work on.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the null check above instead of running the teardown
    // again.
    this.target = null;

    // After this block, the fragment's 18 bound fields no longer reference views from the old
    // hierarchy.
    target.mNickName = null;
    target.mTvCity = null;
    target.mTvAge = null;
    target.mTvOccupation = null;
    target.mHeadPhoto = null;
    target.mIvVip = null;
    target.mIvVerify = null;
    target.mTvWallet = null;
    target.mTvLikeNum = null;
    target.mTvLike = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.tvShare = null;
    target.userTime = null;
    target.tvRenzheng = null;
    target.tvWechatAccount = null;
    target.tvAlbumNum = null;
    target.tvLikeMineNum = null;

    // Each anonymous listener captures `target`. Removing it stops the view tree from keeping the
    // fragment reachable, and dropping the `view*` reference releases the view from this binding.
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
    viewRenzheng.setOnClickListener(null);
    viewRenzheng = null;
    viewLayoutWallet.setOnClickListener(null);
    viewLayoutWallet = null;
    viewLayoutBroadcast.setOnClickListener(null);
    viewLayoutBroadcast = null;
    viewLayoutFavorite.setOnClickListener(null);
    viewLayoutFavorite = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewMyAlbum.setOnClickListener(null);
    viewMyAlbum = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewContactKefu.setOnClickListener(null);
    viewContactKefu = null;
    viewLikeMine.setOnClickListener(null);
    viewLikeMine = null;
    viewUserinfo.setOnClickListener(null);
    viewUserinfo = null;
    viewExtension.setOnClickListener(null);
    viewExtension = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewHeimingdan.setOnClickListener(null);
    viewHeimingdan = null;
    viewTousu.setOnClickListener(null);
    viewTousu = null;
    viewWechatAccount.setOnClickListener(null);
    viewWechatAccount = null;
  }
}
