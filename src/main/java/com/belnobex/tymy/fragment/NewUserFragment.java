/*
 * Builds the profile tab. It binds its views, sets up a two-page pager of the user's posts and
 * album, and refreshes the header and counts each time the fragment resumes. onResume first draws
 * the locally stored user and then fetches the user center. onUserCenter saves the returned user
 * info back to UserManager, redraws the header and fills in the counts, membership text and unread
 * badges. onViewClicked sends each clickable id to a pager page, the official-account dialog or
 * another screen.
 */
package com.belnobex.tymy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FemaleWalletActivity;
import com.belnobex.tymy.activity.LikeMeActivity;
import com.belnobex.tymy.activity.LookListActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.MessagePushActivity;
import com.belnobex.tymy.activity.MyLikeActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.activity.SettingActivity;
import com.belnobex.tymy.activity.ShareActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.activity.VisitorActivity;
import com.belnobex.tymy.activity.juyuan.TousuKefuActivity;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.widget.OfficialAccountDialog;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.user.UserManager;
import app.util2.ImageLoader;

/**
 * The "me" tab: the signed-in user's name, avatar and badges, the user center's counts and
 * membership lines, my posts and my album as two pages, and the entries to the settings, profile,
 * membership, notification, invitation, verification, wallet, official-account and
 * customer-service screens.
 */
public class NewUserFragment extends BaseFragment {
    /**
     * These view fields are filled by ButterKnife.bind in createView and stay null until
     * createView has run.
     */
    public View viewTab1;
    public View viewTab2;
    public TextView tvDynamic;
    public TextView tvAlbum;
    public ViewPagerFixed vpContent;
    public FrameLayout flGoReal;
    public ImageView ivSetting;
    public ImageView ivOpenVip;
    public ImageView ivQcode;
    public RoundedImageView mHeadPhoto;
    public TextView mNickName;
    public ImageView mIvVip;
    public ImageView mIvVerify;
    public TextView tvLookCount;
    public TextView tvVisitorCount;
    public TextView tvMyCaredCount;
    public TextView tvCaredMeCount;
    public View viewInvite;
    public LinearLayout llMineVip;
    public TextView tvVipTips1;
    public TextView tvVipTips2;
    public LinearLayout llPushSetting;
    public LinearLayout llInvite;
    public TextView tvExpiredTime;
    public TextView mTvVisitorUnread;
    public TextView mTvFensUnread;
    public TextView tvOpenVip;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_new_user, container, false);
        // Binding has to happen before initPages, which uses vpContent, viewTab1 and viewTab2.
        ButterKnife.bind(this, view);
        initPages();
        return view;
    }

    /**
     * The two pages under 内容 and 相册; the tab whose page shows gets its underline.
     */
    private void initPages() {
        // Both page fragments are created on each view creation and handed out by index. getCount
        // stays at two, matching the two underlines that showPageTab toggles.
        Fragment[] pages = {NewMyDynamicFragment.newInstance(), NewMyAlbumFragment.newInstance()};
        // With this behavior only the page on screen is resumed; the other page is held back at
        // the started state.
        vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageTab(position);
            }
        });
        // The select listener does not fire for the starting page, so the first tab's underline is
        // set here explicitly.
        showPageTab(0);
    }

    private void showPageTab(int position) {
        // INVISIBLE rather than GONE keeps the hidden underline's space in the layout. Positions 0
        // and 1 each light exactly one underline.
        viewTab1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        viewTab2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the stored user at once, then the user center's fresh copy: on the first showing and
     * on each return (the visitor and look lists, and the edit screen, change what it shows).
     */
    @Override
    public void onResume() {
        super.onResume();
        // The cached user is drawn at once and is overwritten when the request returns, which
        // happens on the first showing and on every return from another screen.
        showUser(UserManager.getInstance().getUserInfo());
        // Errors go to ApiCallback with this path and leave the cached header on screen. The
        // subscription is added to disposables together with the fragment's others.
        disposables.add(ApiService.getInstance().fetchUserCenter().subscribe(this::onUserCenter, new ApiCallback("/z3/jmgn/xgscgn")));
    }

    private void onUserCenter(UserCenter userCenter) {
        // The stored user is replaced only when the response carries user info; a response without
        // it leaves UserManager and the header as they were.
        if (userCenter != null && userCenter.getUserInfo() != null) {
            UserManager.getInstance().updateUserInfo(userCenter.getUserInfo());
            showUser(userCenter.getUserInfo());
        }
        // Counts are drawn only while the fragment still has a context, so a reply that arrives
        // after detaching changes nothing.
        if (userCenter != null && getContext() != null) showCounts(userCenter);
    }

    /**
     * The counts, the membership lines and the unread badges; a badge without news is hidden, and
     * so is the end date without a membership. MainActivity's unread point shows while either
     * badge does.
     */
    private void showCounts(UserCenter userCenter) {
        tvLookCount.setText(String.valueOf(userCenter.getLookNum()));
        tvVisitorCount.setText(String.valueOf(userCenter.getVisitorNum()));
        tvMyCaredCount.setText(String.valueOf(userCenter.getCareNum()));
        tvCaredMeCount.setText(String.valueOf(userCenter.getFavorNum()));
        tvVipTips1.setText(userCenter.getVipTips1());
        tvVipTips2.setText(userCenter.getVipTips2());
        // Only isVip 1 counts as a member. A member sees 续费会员; any other value shows 开通会员 and
        // never an end date.
        boolean vip = userCenter.getUserInfo() != null && userCenter.getUserInfo().getIsVip() == 1;
        tvOpenVip.setText(vip ? "续费会员" : "开通会员");
        // Example: a member with an empty expire time gets cleared, GONE end-date text, the same
        // as a non-member.
        boolean expiry = vip && !TextUtils.isEmpty(userCenter.getVipExpireTime());
        tvExpiredTime.setText(expiry ? "到期时间：" + userCenter.getVipExpireTime() : "");
        tvExpiredTime.setVisibility(expiry ? View.VISIBLE : View.GONE);
        showBadge(mTvVisitorUnread, userCenter.getVisitorUnread());
        showBadge(mTvFensUnread, userCenter.getFansUnread());
        if (getActivity() instanceof MainActivity) {
            // The point follows the sum of both counts. For example, visitors 0 and fans 3 give 3
            // > 0, so the point shows; it hides only when the sum is 0 or below.
            boolean unread = userCenter.getVisitorUnread() + userCenter.getFansUnread() > 0;
            ((MainActivity) getActivity()).mUnreadPointView.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    private static void showBadge(TextView badge, int count) {
        // Examples: 150 shows 99+ and 5 shows 5. A count of 0 or below still has its text set, but
        // the badge is hidden.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void showUser(UserInfo userInfo) {
        // A null user or a detached fragment leaves the header untouched, since the image load
        // needs a context.
        if (userInfo == null || getContext() == null) return;
        mNickName.setText(userInfo.getNickname());
        ImageLoader.loadImage(getContext(), userInfo.getAvatar(), mHeadPhoto);
        mIvVip.setVisibility(userInfo.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        // Only verifyStatus 2 shows the verified icon; every other status hides it.
        mIvVerify.setVisibility(userInfo.getVerifyStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        // Every branch needs an activity for its intent or dialog, so taps after detaching do
        // nothing.
        if (getActivity() == null) return;
        int id = view.getId();
        if (id == R.id.tv_content) {
            vpContent.setCurrentItem(0);
        } else if (id == R.id.tv_album) {
            vpContent.setCurrentItem(1);
        } else if (id == R.id.fl_go_real) {
            startActivity(new Intent(getActivity(), VerifyActivity.class));
        } else if (id == R.id.iv_qcode || id == R.id.ll_wechat_public) {
            // The dialog is given the fragment's disposables, so its icon request joins the
            // fragment's other subscriptions. The icon load starts before the dialog is shown.
            OfficialAccountDialog dialog = new OfficialAccountDialog(getActivity(), disposables);
            dialog.loadIcon();
            dialog.show();
        } else if (id == R.id.ll_wallet) {
            // Gender 1 is a woman: her wallet holds rewards to withdraw; a man's buys coins.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // With no stored user the wallet tap does nothing, because the gender that picks the
            // screen is unknown.
            if (userInfo != null) {
                startActivity(new Intent(getActivity(), userInfo.getGender() == 1 ? FemaleWalletActivity.class : MaleWalletActivity.class));
            }
        } else if (id == R.id.iv_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.tv_edit_userinfo || id == R.id.head_photo) {
            // As the other openers of the edit screen, it passes the user's gender (its WeChat row and checks follow it).
            UserInfo user = UserManager.getInstance().getUserInfo();
            // Without a stored user, gender 0 is passed, which opens the edit screen for no known
            // gender.
            startActivity(new Intent(getActivity(), NewEditInfoActivity.class)
                    .putExtra("gender", user == null ? 0 : user.getGender()).putExtra("isUpdateInfo", true));
        } else if (id == R.id.iv_open_vip || id == R.id.ll_mine_vip) {
            startActivity(new Intent(getActivity(), MemberCenterActivity.class));
        } else if (id == R.id.ll_push_setting) {
            startActivity(new Intent(getActivity(), MessagePushActivity.class));
        } else if (id == R.id.ll_invite || id == R.id.view_invite) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        } else if (id == R.id.ll_customer) {
            startActivity(new Intent(getActivity(), TousuKefuActivity.class));
        } else if (id == R.id.ll_visitor) {
            // Both lists are opened through their own helpers, which take this fragment. Coming
            // back from them runs onResume, which fetches the counts and badges again.
            VisitorActivity.startForResult(this);
        } else if (id == R.id.ll_me_see) {
            LookListActivity.start(this);
        } else if (id == R.id.ll_my_cared) {
            startActivity(new Intent(getActivity(), MyLikeActivity.class));
        } else if (id == R.id.ll_cared_me) {
            startActivity(new Intent(getActivity(), LikeMeActivity.class));
        }
    }
}
