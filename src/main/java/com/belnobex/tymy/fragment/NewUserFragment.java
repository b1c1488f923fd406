package com.belnobex.tymy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.MessagePushActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.activity.SettingActivity;
import com.belnobex.tymy.activity.ShareActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.activity.juyuan.TousuKefuActivity;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.user.UserManager;
import app.util2.ImageLoader;

/**
 * The "me" tab: the signed-in user's name, avatar and badges, and the entries to the settings,
 * profile, membership, notification, invitation and customer-service screens.
 */
public class NewUserFragment extends BaseFragment {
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
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows the stored user at once, then the user center's fresh copy.
     */
    @Override
    public void initData() {
        showUser(UserManager.getInstance().getUserInfo());
        disposables.add(ApiService.getInstance().fetchUserCenter().subscribe(this::onUserCenter, new ApiCallback("/z3/jmgn/xgscgn")));
    }

    private void onUserCenter(UserCenter userCenter) {
        if (userCenter != null && userCenter.getUserInfo() != null) {
            UserManager.getInstance().updateUserInfo(userCenter.getUserInfo());
            showUser(userCenter.getUserInfo());
        }
    }

    public void showUser(UserInfo userInfo) {
        if (userInfo == null || getContext() == null) return;
        mNickName.setText(userInfo.getNickname());
        ImageLoader.loadImage(getContext(), userInfo.getAvatar(), mHeadPhoto);
        mIvVip.setVisibility(userInfo.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        mIvVerify.setVisibility(userInfo.getVerifyStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        if (getActivity() == null) return;
        int id = view.getId();
        if (id == R.id.iv_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.tv_edit_userinfo || id == R.id.head_photo) {
            // As the other openers of the edit screen, it passes the user's gender (its WeChat row and checks follow it).
            UserInfo user = UserManager.getInstance().getUserInfo();
            startActivity(new Intent(getActivity(), NewEditInfoActivity.class)
                    .putExtra("gender", user == null ? 0 : user.getGender()).putExtra("isUpdateInfo", true));
        } else if (id == R.id.iv_open_vip || id == R.id.ll_mine_vip) {
            startActivity(new Intent(getActivity(), MemberCenterActivity.class));
        } else if (id == R.id.ll_push_setting) {
            startActivity(new Intent(getActivity(), MessagePushActivity.class));
        } else if (id == R.id.ll_invite || id == R.id.view_invite) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        } else if (id == R.id.fl_go_real) {
            startActivity(new Intent(getActivity(), VerifyActivity.class));
        } else if (id == R.id.ll_customer) {
            startActivity(new Intent(getActivity(), TousuKefuActivity.class));
        }
    }
}
