/*
 * Shows one album video inside AlbumPreviewActivity's pager and lays paywall, burn-after-reading
 * or burned overlays over it. newInstance packs the photo, user, show type, fee and avatar url
 * into arguments, and onCreate reads them back. createView then builds the player controller,
 * applies the current state and hooks player events. Only showType 2 drives the overlays, which
 * clicks and the host's onEvent calls switch between, while playback disables pager swiping and
 * stopping restores it. User actions reach the host through RefreshCallback, which onAttach
 * requires the host to implement.
 */
package com.belnobex.tymy.fragment;

import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.util.Logger;
import analytics.UmengAnalyticsReporter;
import app.constant.AppPaths;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videoplayer.player.VideoView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.helper.PortraitWhenFullScreenController;
import com.belnobex.tymy.widget.NumberAnimTextView;

import app.widget.RefreshCallback;

public class AlbumVideoFragment extends BaseAlbumFragment {
  @BindView(R.id.fl_content)
  public FrameLayout mFlContent;
  @BindView(R.id.video_view)
  public VideoView mVideoView;
  @BindView(R.id.iv_play)
  public ImageView mIvPlay;
  @BindView(R.id.ll_type)
  public LinearLayout mLltype;
  @BindView(R.id.iv_type)
  public ImageView mIvType;
  @BindView(R.id.tv_type)
  public TextView mTvType;
  @BindView(R.id.tv_tip)
  public TextView mTvTip;
  @BindView(R.id.tv_vip)
  public TextView mTvVip;
  @BindView(R.id.tv_money)
  public NumberAnimTextView mTvMoney;
  @BindView(R.id.iv_blur)
  public ImageView mIvBlur;
  @BindView(R.id.layout_mask)
  public View mLayoutMask;
  @BindView(R.id.layout_sensitive_content)
  public ImageView mLayoutSensitiveContent;
  @BindView(R.id.layout_red_envelope)
  public LinearLayout mLayoutRedEnvelope;
  @BindView(R.id.layout_loading)
  public LinearLayout mLayoutLoading;
  @BindView(R.id.iv_head)
  public ImageView mIvHead;

  /**
   * Current video; onEvent replaces it, and it is marked as looked (isLook 1) when a
   * burn-after-reading video finishes or is left while playing.
   */
  public PhotoInfo photoInfo;
  public UserInfo userInfo;
  /**
   * A value of 1 reserves bottom space and always shows the play button; a value of 2 enables the
   * paywall and burn overlays in updateViewState.
   */
  public int showType;
  /**
   * Shown truncated to whole units, so 12.9 shows as 12.
   */
  public float fee;
  public String headUrl;
  public Unbinder unbinder;
  public RefreshCallback listener;
  /**
   * Set only from onEvent; while it is false, a type 1 video shows the red-envelope paywall.
   */
  public boolean alreadyPaid;

  /**
   * The bundle keys here must match those read in onCreate.
   */
  public static AlbumVideoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String headUrl) {

    AlbumVideoFragment albumVideoFragment = new AlbumVideoFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("photo", photoInfo);
    bundle.putParcelable("user", userInfo);
    bundle.putInt("show_type", showType);
    bundle.putFloat("fee", fee);
    bundle.putString("head", headUrl);
    albumVideoFragment.setArguments(bundle);
    return albumVideoFragment;
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initData() {

  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_album_video, container, false);
    // Views must be bound before the player is configured below.
    unbinder = ButterKnife.bind(this, view);
    String url = photoInfo.getUrl();
    mVideoView.setUrl(url);
    PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(activity);
    if (showType == 1) {
      // 底部为浮层留出高度
      int bottomMargin = (int) activity.getResources().getDimension(R.dimen.set_fire_layout_height);
      controller.setBottomMargin(bottomMargin);
    }

    ErrorView errorView = new ErrorView(activity);
    controller.addControlComponent(errorView);

    CompleteView completeView = new CompleteView(activity);
    // The complete view's replay button is restyled to a plain play icon with no background or
    // padding.
    ImageView iv_replay = completeView.findViewById(R.id.iv_replay);
    iv_replay.setBackgroundColor(Color.TRANSPARENT);
    iv_replay.setPadding(0, 0, 0, 0);
    iv_replay.setImageResource(R.mipmap.ic_video_play);
    controller.addControlComponent(completeView);
    controller.setEnableOrientation(true);
    mVideoView.setVideoController(controller);

    // refreshState does nothing unless showType is 2 and the fragment is attached.
    refreshState();

    setupStateListener();

    // In show type 1 the play button is always shown; otherwise it hides once the video has been
    // looked at.
    if (showType == 1) {
      mIvPlay.setVisibility(View.VISIBLE);
    } else {
      mIvPlay.setVisibility(photoInfo.getIsLook() == 1 ? View.GONE : View.VISIBLE);
    }

    // The fee counter animates only for an unwatched paid video in show type 2.
    if (showType == 2
        && photoInfo.getType() == 1
        && photoInfo.getIsLook() != 1) {
      mTvMoney.playAnimation();
    }
    return view;
  }

  /**
   * Dispatches by view id; apart from iv_play, which may start playback, each branch only reports
   * to the host listener.
   */
  @OnClick({R.id.iv_play, R.id.tv_vip, R.id.send_red_envelope})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_play: {
        // A burn-after-reading video in show type 2 is not played here; instead the host gets its
        // photo id, narrowed to int.
        if (showType == 2) {
          if (photoInfo.getFire() == 1) {
            listener.onIndexChanged((int) photoInfo.getPhotoId());
            return;
          }
        }
        // 禁用滑动
        setPagingEnabled(false);
        mVideoView.start();
      }
      break;
      case R.id.tv_vip:

        // A gender 0 user without VIP makes the host offer an upgrade via onRefresh. A gender 1
        // user who is unverified (verifyStatus not 2) calls onRefreshEnd, and a verified one
        // without VIP calls onRefresh. All other users trigger nothing.
        if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
          // 阅后即焚 点击升级购买
          listener.onRefresh();
        } else if (userInfo.getGender() == 1) {
          if (userInfo.getVerifyStatus() != 2) {
            listener.onRefreshEnd();
          } else {
            // 阅后即焚 点击升级购买
            if (userInfo.getIsVip() != 1) {
              listener.onRefresh();
            }
          }
        }
        break;
      case R.id.send_red_envelope:
        // Reports the photo id, narrowed to int, so the host can handle the red-envelope send for
        // this photo.
        listener.onRefreshStart((int) photoInfo.getPhotoId());
        break;
    }
  }

  public final void refreshState() {
    updateViewState(false);
  }

  /**
   * Picks one overlay in priority order: a looked-at video comes before an unpaid paid video,
   * which comes before burn-after-reading, and otherwise the overlays hide. For example, isLook 0,
   * type 1 and alreadyPaid false show the paywall even when fire is 1.
   */
  public final void updateViewState(boolean isReplay) {
    // Returns early when detached or outside show type 2, leaving the views as they are.
    if (getActivity() == null) {
      return;
    }
    if (showType != 2) {
      return;
    }

    int isLook = photoInfo.getIsLook();
    int type = photoInfo.getType();
    int fire = photoInfo.getFire();

    if (isLook == 1) {
      // When BrandUtil.isEnabled is true, the burned state is not drawn and the views are left
      // untouched.
      if (BrandUtil.isEnabled()) {
        return;
      }
      // 已看过的视频
      mTvType.setText("视频已焚毁");
      mLltype.setVisibility(View.VISIBLE);
      mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_4);
      mLayoutMask.setVisibility(View.VISIBLE);
      mIvType.setImageResource(R.drawable.btn_yifenhui);
      // Releases the player so the burned video stops and frees its resources.
      mVideoView.release();
      // The prompt follows the tv_vip click rules. Gender 0 without VIP and verified gender 1
      // without VIP see the upgrade text, unverified gender 1 sees the verify text, and everyone
      // else sees no prompt.
      if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
        UmengAnalyticsReporter.reportSimple("阅后即焚-引导付费弹窗", 80201);
        UmengAnalyticsReporter.onEvent(activity, "fire_pay_view");
        mTvTip.setText(" ");
        mTvVip.setText("马上升级会员");
        mTvTip.setVisibility(View.VISIBLE);
        mTvVip.setVisibility(View.VISIBLE);
      } else if (userInfo.getGender() == 1) {
        mTvTip.setText(" ");
        if (userInfo.getVerifyStatus() != 2) {
          mTvVip.setText("马上去认证");
          mTvTip.setVisibility(View.VISIBLE);
          mTvVip.setVisibility(View.VISIBLE);
        } else {
          // 阅后即焚 点击升级购买
          if (userInfo.getIsVip() != 1) {
            mTvTip.setText(" ");
            mTvVip.setText("马上升级会员");
            mTvTip.setVisibility(View.VISIBLE);
            mTvVip.setVisibility(View.VISIBLE);
          } else {
            mTvTip.setVisibility(View.GONE);
            mTvVip.setVisibility(View.GONE);
          }
        }
      } else {
        mTvTip.setVisibility(View.GONE);
        mTvVip.setVisibility(View.GONE);
      }

    } else if (type == 1 && !alreadyPaid) {
      mLayoutRedEnvelope.setVisibility(View.VISIBLE);
      Glide.with(this).load(headUrl).apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
      // 付费视频
      mIvBlur.setVisibility(View.VISIBLE);
      Glide.with(this).asBitmap().load(photoInfo.getImgBlurUrl()).into(mIvBlur);
      mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_2);
      mLayoutMask.setVisibility(View.VISIBLE);
      // Counts up from 0 to the integer part of the fee.
      mTvMoney.setNumberString("0", String.valueOf((int) fee));

    } else if (fire == 1) {
      if (BrandUtil.isEnabled()) {
        return;
      }
      mIvBlur.setVisibility(View.VISIBLE);
      Glide.with(this).asBitmap().load(photoInfo.getImgBlurUrl()).into(mIvBlur);
      mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_3);
      mLayoutMask.setVisibility(View.VISIBLE);
      mLayoutRedEnvelope.setVisibility(View.GONE);
      mTvType.setText("阅后即焚视频");
      mLltype.setVisibility(View.VISIBLE);
      mIvType.setImageResource(R.mipmap.btn_fenhui);
      mTvTip.setVisibility(View.VISIBLE);
      mTvTip.setText("点击播放按钮查看");
      mIvPlay.setVisibility(View.VISIBLE);
    } else {
      mIvBlur.setVisibility(View.GONE);
      mLayoutMask.setVisibility(View.GONE);
    }
  }

  /**
   * Ties pager swiping and the play button to playback: swiping is off while playing and comes
   * back on when playback stops for any of the listed reasons.
   */
  public final void setupStateListener() {
    // 监听播放状态
    mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
      @Override
      public void onPlayerStateChanged(int playerState) {
      }

      @Override
      public void onPlayStateChanged(int playState) {
        switch (playState) {
          case VideoView.STATE_PLAYING:
            mIvPlay.setVisibility(View.GONE);
            // 禁用滑动
            setPagingEnabled(false);
            break;
          case VideoView.STATE_PLAYBACK_COMPLETED:
            // 恢复滑动
            setPagingEnabled(true);
            // Finishing a burn video marks it as looked and rerenders, which in show type 2 shows
            // the burned state and releases the player.
            if (photoInfo.getFire() == 1) {
              //阅后即焚
              photoInfo.setIsLook(1);
              updateViewState(true);
            }
            break;
          case VideoView.STATE_ERROR:
          case VideoView.STATE_IDLE:
          case VideoView.STATE_PAUSED:
            // The play button stays hidden for a looked-at video, so playback is not offered
            // again.
            if (photoInfo.getIsLook() != 1) {
              mIvPlay.setVisibility(View.VISIBLE);
            }
            // 恢复滑动
            setPagingEnabled(true);
            break;
        }
      }
    });
  }

  /**
   * 设置是否允许滑动
   */
  public final void setPagingEnabled(boolean enabled) {
    if (activity instanceof AlbumPreviewActivity) {
      ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
    }
  }

  @Override
  public void onEvent(int type, Bundle bundle) {
    // The bundle values are read before the switch, so refreshState in case 1 uses the new photo
    // and payment flag; alreadyPaid defaults to false when absent.
    photoInfo = bundle.getParcelable("photoInfo");
    alreadyPaid = bundle.getBoolean("alreadyPaid",false);
    switch (type) {
      // Case 0 resumes before starting and clears all overlays, case 2 does the same without
      // resume, and any other type only updates the fields.
      case 0:
        mVideoView.resume();
        mVideoView.start();
        // 禁用滑动
        setPagingEnabled(false);
        mLltype.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvBlur.setVisibility(View.GONE);
        mLayoutRedEnvelope.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.GONE);
        break;
      case 1:
        refreshState();
        break;
      case 2:
        mVideoView.start();
        // 禁用滑动
        setPagingEnabled(false);
        mLltype.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvBlur.setVisibility(View.GONE);
        mLayoutRedEnvelope.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    Logger.logDebug("AlbumVideoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onPause() {
    // Leaving a burn video while it plays counts as watching it, so it is marked as looked and
    // rerendered before the player is paused.
    if (photoInfo.getFire() == 1) {
      if (mVideoView != null && mVideoView.isPlaying()) {
        photoInfo.setIsLook(1);
      }
      refreshState();
    }
    super.onPause();
    if (mVideoView != null) {
      mVideoView.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mVideoView != null) {
      mVideoView.resume();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement RefreshCallback; any other context fails to attach with a
    // RuntimeException.
    if (context instanceof RefreshCallback) {
      listener = (RefreshCallback) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      photoInfo = arguments.getParcelable("photo");
      showType = arguments.getInt("show_type");
      userInfo = arguments.getParcelable("user");
      fee = arguments.getFloat("fee");
      headUrl = arguments.getString("head");
    }
  }

  @Override
  public void onDestroy() {
    // Guarded by a null check, since the view may already be gone by this point.
    if (mVideoView != null) {
      mVideoView.release();
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The player is released before unbinding, while mVideoView still refers to the view.
    if (mVideoView != null) {
      mVideoView.release();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment keeps no reference to the detached host.
    listener = null;
  }
}
