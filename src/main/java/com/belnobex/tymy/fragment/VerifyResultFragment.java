/*
 * Shows the outcome of a real-person verification from a status code and an error message that
 * newInstance stores in the arguments. createView inflates and binds the layout once, reads the
 * status and calls updateView, which picks the icon, texts and visibilities. Status 1 (success)
 * always writes a new verify status into the cached user and sets the activity result to OK;
 * status 3 (pending) does so only when the stored status is still 0. The button sends a hosting
 * FaceAuthenticationActivity back to step 1.
 */
package com.belnobex.tymy.fragment;

import app.user.UserManager;

import app.util.MmkvStore;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.bean.UserInfo;

public class VerifyResultFragment extends BaseFragment {
  @BindView(R.id.iv_icon) public ImageView mIvIcon;
  @BindView(R.id.iv_title) public TextView mTvTitle;
  @BindView(R.id.tv_content) public TextView mTvContent;
  @BindView(R.id.tv_error) public TextView mTvError;
  @BindView(R.id.bt_button) public Button mBtButton;

  public View rootView;
  /**
   * Expected values are 1, 2 or 3; any other value, including the default 0, makes updateView
   * change nothing.
   */
  public int verifyStatus;

  @Override public void initData() {

  }

  public final void updateView() {
    // The current user is looked up by the uid kept in MMKV; their stored status decides whether
    // the pending case writes anything back.
    long uid = MmkvStore.getLong("uid", 0L);
    UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
    int oldVerifyStatus = userInfo.getVerifyStatus();
    switch (verifyStatus) {
      case 1: {
          //验证成功
        MmkvStore.putBoolean("isShowSuccess", true);
        mIvIcon.setImageResource(R.mipmap.icon_real_verify_success_two);
        mTvTitle.setText("认证成功");
        // On success the stored user status becomes 2 and the activity result is OK, so the caller
        // can see that the user record changed.
        userInfo.setVerifyStatus(2);
        UserManager.getInstance().updateUserInfo(userInfo);
        activity.setResult(Activity.RESULT_OK);

        mTvError.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);
        mBtButton.setVisibility(View.GONE);
      }
        break;
      case 2: {
          //验证失败
        mIvIcon.setImageResource(R.mipmap.icon_real_verify_fail);
        mTvTitle.setText("认证失败");
        mTvContent.setText("真人认证失败，请重新提交审核资料");
        // The two-argument getString returns "" both when the key is missing and when newInstance
        // stored a null msg.
        String msg = getArguments().getString("msg", "");
        mTvError.setText(msg);

        mTvContent.setVisibility(View.VISIBLE);
        mTvError.setVisibility(View.VISIBLE);
        mBtButton.setVisibility(View.VISIBLE);
      }
        break;
      case 3: {
          //认证中
        mIvIcon.setImageResource(R.mipmap.icon_real_verify_audit);
        mTvTitle.setText("审核中");
        mTvContent.setText("真人认证审核中，请耐心等待\n我们将于24小时内给你出示结果");

        // Only a move from 0 to 1 is saved, so a user whose stored status is already 1 or 2 keeps
        // it when the pending screen is shown.
        if (oldVerifyStatus == 0) {
          userInfo.setVerifyStatus(1);
          UserManager.getInstance().updateUserInfo(userInfo);
          activity.setResult(Activity.RESULT_OK);
        }

        mTvContent.setVisibility(View.VISIBLE);
        mTvError.setVisibility(View.GONE);
        mBtButton.setVisibility(View.GONE);
      }
      break;
    }
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container) {
    // The inflated root is cached, so a second createView reuses the bound views and does not
    // reread the arguments or redraw.
    if (rootView == null) {
      rootView = View.inflate(getActivity(), R.layout.fragment_verify_result, null);
      ButterKnife.bind(this, rootView);
      // With the default 0, no case in updateView matches and the layout keeps its inflated state.
      verifyStatus = getArguments().getInt("verifyStatus", 0);
      updateView();
    }

    return rootView;
  }

  public static VerifyResultFragment newInstance(int verifyStatus, String msg) {
    VerifyResultFragment fragment = new VerifyResultFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("verifyStatus", verifyStatus);
    bundle.putString("msg", msg);
    fragment.setArguments(bundle);

    return fragment;
  }

  public void setVerifyStatus(int verifyStatus) {
    this.verifyStatus = verifyStatus;
    // updateView writes to the bound views, so this call needs createView to have run first.
    updateView();
  }

  @OnClick(R.id.bt_button) public void onClick() {
    // The button only acts inside a FaceAuthenticationActivity; in any other host a click does
    // nothing.
    if (activity instanceof FaceAuthenticationActivity) {
      MmkvStore.putInt("verifyStatus", -1);
      ((FaceAuthenticationActivity) activity).showStep(1);
    }
  }
}
