/*
 * Binds the views of NewUserFragment's layout into that fragment's fields and routes clicks on a
 * set of those views to the fragment's single onViewClicked(View) method. The constructor looks up
 * each view by id from the root view, casts it where a typed field is needed, and attaches a
 * debouncing click listener. It keeps its own references to every clickable view in fields.
 * unbind() uses those references to remove the listeners and clear the fragment's fields, and it
 * may be called only once per instance.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

public class NewUserFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind(), so a null value means the bindings have
     * already been cleared and a second unbind() fails.
     */
    public NewUserFragment target;

    /**
     * These fields hold each view that got a click listener so unbind() can detach it. Seven of
     * these views, from editUserinfoView down to customerView, are not stored anywhere on the
     * fragment, so these fields are the only references to them.
     */
    public View tvDynamicView;
    public View tvAlbumView;
    public View flGoRealView;
    public View ivSettingView;
    public View ivOpenVipView;
    public View ivQcodeView;
    public View headPhotoView;
    public View inviteView;
    public View llMineVipView;
    public View llPushSettingView;
    public View llInviteView;
    public View editUserinfoView;
    public View meSeeView;
    public View visitorView;
    public View myCaredView;
    public View caredMeView;
    public View walletView;
    public View wechatPublicView;
    public View customerView;

    @UiThread
    public NewUserFragment_ViewBinding(final NewUserFragment target, View source) {
        this.target = target;

        target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
        target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
        // This single local is reused for each view that gets both a field and a listener, or only
        // a listener, before it is stored in its matching View field.
        View view;
        // The id tv_content is bound to the field tvDynamic, so the layout id and the field name
        // do not match here.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvDynamic' and method 'onViewClicked'");
        target.tvDynamic = Utils.castView(view, R.id.tv_content, "field 'tvDynamic'", TextView.class);
        tvDynamicView = view;
        // Butterknife's DebouncingOnClickListener drops a click that arrives before an earlier
        // click's handling has been released on the next frame, so a fast double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onViewClicked, so the fragment
                // must tell views apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
        target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
        tvAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType finds and casts in one step and is used for views that get no
        // click listener.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
        view = Utils.findRequiredView(source, R.id.fl_go_real, "field 'flGoReal' and method 'onViewClicked'");
        target.flGoReal = Utils.castView(view, R.id.fl_go_real, "field 'flGoReal'", FrameLayout.class);
        flGoRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_vip, "field 'ivOpenVip' and method 'onViewClicked'");
        target.ivOpenVip = Utils.castView(view, R.id.iv_open_vip, "field 'ivOpenVip'", ImageView.class);
        ivOpenVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
        target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
        ivQcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
        // The avatar is bound as a RoundedImageView, so the layout must use that class at
        // head_photo or the cast throws.
        target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
        headPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
        target.tvVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tvVisitorCount'", TextView.class);
        target.tvMyCaredCount = Utils.findRequiredViewAsType(source, R.id.tv_my_cared_count, "field 'tvMyCaredCount'", TextView.class);
        target.tvCaredMeCount = Utils.findRequiredViewAsType(source, R.id.tv_cared_me_count, "field 'tvCaredMeCount'", TextView.class);
        // viewInvite is a plain View field, so it is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.view_invite, "field 'viewInvite' and method 'onViewClicked'");
        target.viewInvite = view;
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_vip, "field 'llMineVip' and method 'onViewClicked'");
        target.llMineVip = Utils.castView(view, R.id.ll_mine_vip, "field 'llMineVip'", LinearLayout.class);
        llMineVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVipTips1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips1, "field 'tvVipTips1'", TextView.class);
        target.tvVipTips2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips2, "field 'tvVipTips2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_push_setting, "field 'llPushSetting' and method 'onViewClicked'");
        target.llPushSetting = Utils.castView(view, R.id.ll_push_setting, "field 'llPushSetting'", LinearLayout.class);
        llPushSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
        target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
        llInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvExpiredTime = Utils.findRequiredViewAsType(source, R.id.tv_expired_time, "field 'tvExpiredTime'", TextView.class);
        target.mTvVisitorUnread = Utils.findRequiredViewAsType(source, R.id.tv_visitorUnread, "field 'mTvVisitorUnread'", TextView.class);
        target.mTvFensUnread = Utils.findRequiredViewAsType(source, R.id.tv_fensUnread, "field 'mTvFensUnread'", TextView.class);
        target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
        // From here on, each view is bound for its click only. The description mentions just the
        // method, and the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_edit_userinfo, "method 'onViewClicked'");
        editUserinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_see, "method 'onViewClicked'");
        meSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_visitor, "method 'onViewClicked'");
        visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_cared, "method 'onViewClicked'");
        myCaredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cared_me, "method 'onViewClicked'");
        caredMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat_public, "method 'onViewClicked'");
        wechatPublicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
        customerView = view;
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
        // The target is copied to a local before the field is cleared so that the fragment's
        // fields can still be reset below.
        NewUserFragment target = this.target;
        // A second unbind() on the same instance ends here with an exception, because the first
        // call left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as spent even if a later line throws.
        this.target = null;

        // Nulling every bound field stops the fragment from holding views of a hierarchy that is
        // being discarded.
        target.viewTab1 = null;
        target.viewTab2 = null;
        target.tvDynamic = null;
        target.tvAlbum = null;
        target.vpContent = null;
        target.flGoReal = null;
        target.ivSetting = null;
        target.ivOpenVip = null;
        target.ivQcode = null;
        target.mHeadPhoto = null;
        target.mNickName = null;
        target.mIvVip = null;
        target.mIvVerify = null;
        target.tvLookCount = null;
        target.tvVisitorCount = null;
        target.tvMyCaredCount = null;
        target.tvCaredMeCount = null;
        target.viewInvite = null;
        target.llMineVip = null;
        target.tvVipTips1 = null;
        target.tvVipTips2 = null;
        target.llPushSetting = null;
        target.llInvite = null;
        target.tvExpiredTime = null;
        target.mTvVisitorUnread = null;
        target.mTvFensUnread = null;
        target.tvOpenVip = null;

        // Each anonymous listener captures the final target parameter, so it is removed from its
        // view. Otherwise a view that outlives this binding would still reference the fragment and
        // could call onViewClicked on it.
        tvDynamicView.setOnClickListener(null);
        tvDynamicView = null;
        tvAlbumView.setOnClickListener(null);
        tvAlbumView = null;
        flGoRealView.setOnClickListener(null);
        flGoRealView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        ivOpenVipView.setOnClickListener(null);
        ivOpenVipView = null;
        ivQcodeView.setOnClickListener(null);
        ivQcodeView = null;
        headPhotoView.setOnClickListener(null);
        headPhotoView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        llMineVipView.setOnClickListener(null);
        llMineVipView = null;
        llPushSettingView.setOnClickListener(null);
        llPushSettingView = null;
        llInviteView.setOnClickListener(null);
        llInviteView = null;
        editUserinfoView.setOnClickListener(null);
        editUserinfoView = null;
        meSeeView.setOnClickListener(null);
        meSeeView = null;
        visitorView.setOnClickListener(null);
        visitorView = null;
        myCaredView.setOnClickListener(null);
        myCaredView = null;
        caredMeView.setOnClickListener(null);
        caredMeView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        wechatPublicView.setOnClickListener(null);
        wechatPublicView = null;
        customerView.setOnClickListener(null);
        customerView = null;
    }
}
