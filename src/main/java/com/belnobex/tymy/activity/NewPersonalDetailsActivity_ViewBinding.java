/*
 * Binds a user profile details screen by looking up its toolbar, header, album, banner, user-info
 * and dynamic-list views by resource id and storing them in fields of a
 * NewPersonalDetailsActivity. Taps on five views (back, more, account row, paid-album button and
 * chat) all go to the activity's onViewClicked. The constructor stores each of those five views so
 * that unbind can later remove their listeners. unbind then nulls every view field it set on the
 * activity, and it throws if called a second time.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;

public class NewPersonalDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings. unbind nulls it, and that null is what rejects a second
     * unbind.
     */
    public NewPersonalDetailsActivity target;

    /**
     * Views that got a click listener, kept so unbind can detach them. Four of them are also
     * activity fields; the chat row exists only here.
     */
    public View viewIvBack;
    public View viewIvMore;
    public View viewLlAccount;
    public View viewBtPayAlbum;
    public View viewLlChat;

    /**
     * Each lookup is required. A missing id, or a view whose class does not match the cast, fails
     * with an exception quoting the description string, and nothing later in the constructor is
     * bound.
     */
    @UiThread
    public NewPersonalDetailsActivity_ViewBinding(final NewPersonalDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Back, more, account and the paid-album button are both fields and click targets. Each is
        // fetched once untyped, cast for the field, and the plain View is reused for the listener
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // Debounced so rapid repeat taps are dropped. Every listener forwards the tapped view v,
        // which is how the shared onViewClicked tells the five targets apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the chat row, views are only assigned to fields and get no listener.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
        target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
        viewLlAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        // The field is bound as a TextView regardless of its name, so the view with id
        // layout_black must be a TextView or the cast fails.
        target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
        target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
        // The id bt_pay_album is cast to Button for the field mTvPayAlbum, so the view must be a
        // Button.
        view = Utils.findRequiredView(source, R.id.bt_pay_album, "field 'mTvPayAlbum' and method 'onViewClicked'");
        target.mTvPayAlbum = Utils.castView(view, R.id.bt_pay_album, "field 'mTvPayAlbum'", Button.class);
        viewBtPayAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAlbumTip = Utils.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'mTvAlbumTip'", TextView.class);
        target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
        // Bound with no class check, so any View subclass satisfies it. The same holds for
        // online_status below.
        target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
        target.mTvPersonalDynamic = Utils.findRequiredViewAsType(source, R.id.tv_personal_dynamic, "field 'mTvPersonalDynamic'", TextView.class);
        target.mPmRecyclerView = Utils.findRequiredViewAsType(source, R.id.pm_recyclerView, "field 'mPmRecyclerView'", PullLoadMoreRecyclerView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
        target.mIvVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'mIvVideoStart'", ImageView.class);
        target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mTvUserDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'mTvUserDistance'", TextView.class);
        target.mTvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'mTvUserCity'", TextView.class);
        target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
        target.mTvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'mTvUserHeight'", TextView.class);
        target.mTvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'mTvUserWeight'", TextView.class);
        target.mTvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'mTvUserDescription'", TextView.class);
        target.mTvUserHoroscope = Utils.findRequiredViewAsType(source, R.id.tv_user_horoscope, "field 'mTvUserHoroscope'", TextView.class);
        target.mTvUserLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_user_location_city, "field 'mTvUserLocationCity'", TextView.class);
        target.mTvUserEducation = Utils.findRequiredViewAsType(source, R.id.tv_user_education, "field 'mTvUserEducation'", TextView.class);
        target.mTvUserEmtion = Utils.findRequiredViewAsType(source, R.id.tv_user_emtion, "field 'mTvUserEmtion'", TextView.class);
        target.mTvUserIncome = Utils.findRequiredViewAsType(source, R.id.tv_user_income, "field 'mTvUserIncome'", TextView.class);
        target.mTvUserProfession = Utils.findRequiredViewAsType(source, R.id.tv_user_profession, "field 'mTvUserProfession'", TextView.class);
        target.mRvAlbumScroll = Utils.findRequiredViewAsType(source, R.id.rv_album_scroll, "field 'mRvAlbumScroll'", RecyclerView.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mOnlineStatus = Utils.findRequiredView(source, R.id.online_status, "field 'mOnlineStatus'");
        target.cdlCoordinator = Utils.findRequiredViewAsType(source, R.id.cdl_coordinator, "field 'cdlCoordinator'", CoordinatorLayout.class);
        target.nslDynamic = Utils.findRequiredViewAsType(source, R.id.nsl_dynamic, "field 'nslDynamic'", NestedScrollView.class);
        target.flDynamic = Utils.findRequiredViewAsType(source, R.id.fl_dynamic, "field 'flDynamic'", FrameLayout.class);
        target.rvUserInfo = Utils.findRequiredViewAsType(source, R.id.rv_user_info, "field 'rvUserInfo'", RecyclerView.class);
        target.flTopBar = Utils.findRequiredViewAsType(source, R.id.fl_top_bar, "field 'flTopBar'", FrameLayout.class);
        // The chat row has no activity field. Only its listener is set, and the view is stored for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
        viewLlChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reads target into a local and nulls the field first. A repeated call therefore throws at the
     * null check instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewPersonalDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor filled on the activity, in the same set as they were
        // bound, so the activity holds no view references afterward.
        target.mToolbar = null;
        target.mIvBack = null;
        target.mIvMore = null;
        target.mTvTitle = null;
        target.mLlContent = null;
        target.mLlAccount = null;
        target.mIvAccount = null;
        target.mTvAccount = null;
        target.mLayoutBlack = null;
        target.tvPhotoNum = null;
        target.mTvPayAlbum = null;
        target.mTvAlbumTip = null;
        target.mLayoutAlbumMask = null;
        target.mLayoutNavi = null;
        target.mAppBarLayout = null;
        target.mLlViewPagerContent = null;
        target.mTvPersonalDynamic = null;
        target.mPmRecyclerView = null;
        target.mBannerView = null;
        target.mIvVideoStart = null;
        target.mLlUserInfo = null;
        target.mTvUserId = null;
        target.mTvUserDistance = null;
        target.mTvUserCity = null;
        target.mTvUserAge = null;
        target.mTvUserHeight = null;
        target.mTvUserWeight = null;
        target.mTvUserDescription = null;
        target.mTvUserHoroscope = null;
        target.mTvUserLocationCity = null;
        target.mTvUserEducation = null;
        target.mTvUserEmtion = null;
        target.mTvUserIncome = null;
        target.mTvUserProfession = null;
        target.mRvAlbumScroll = null;
        target.mFlContent = null;
        target.mIvAvatar = null;
        target.mFlTop = null;
        target.mIvVerify = null;
        target.mIvVip = null;
        target.mLlLike = null;
        target.mIvLike = null;
        target.mTvLikeNum = null;
        target.mNickName = null;
        target.mOnlineStatus = null;
        target.cdlCoordinator = null;
        target.nslDynamic = null;
        target.flDynamic = null;
        target.rvUserInfo = null;
        target.flTopBar = null;

        // The listeners capture target, so each of the five is detached through its stored view,
        // and the stored reference is then dropped.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewLlAccount.setOnClickListener(null);
        viewLlAccount = null;
        viewBtPayAlbum.setOnClickListener(null);
        viewBtPayAlbum = null;
        viewLlChat.setOnClickListener(null);
        viewLlChat = null;
    }
}
