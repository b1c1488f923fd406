/*
 * A video controller whose orientation changes only through its own full-screen button, which
 * flips the activity's requested orientation. After each flip or player state change it re-pads
 * the view for a display cutout. initView adds a VodControlView with a restyled seek bar and
 * full-screen icon and hides the lock button. The full-screen button and bottom container it finds
 * are kept in fields that the later setters use. Playback progress goes to an optional
 * SizeChangeListener instead of the base progress handling.
 */
package com.belnobex.tymy.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.belnobex.tymy.R;

import app.widget.SizeChangeListener;

public class PortraitWhenFullScreenController extends StandardVideoController {

    public ImageView fullScreenButton;
    public LinearLayout bottomContainer;
    public SizeChangeListener progressListener;

    public PortraitWhenFullScreenController(@NonNull Context context) {
        this(context, null);
    }

    public PortraitWhenFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitWhenFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so the base class's own handling is skipped whenever the controls show or hide.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        mControlWrapper.toggleShowState();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            // 全屏按钮的点击在 initView 中单独处理
        } else if (id == R.id.lock) {
            mControlWrapper.toggleLockState();
        } else if (id == R.id.iv_play) {
            togglePlay();
        } else if (id == R.id.back) {
            // 返回按钮不做处理
        } else if (id == R.id.thumb) {
            mControlWrapper.start();
        } else if (id == R.id.iv_replay) {
            mControlWrapper.replay(true);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // The base wiring runs first, then the orientation helper's listener is cleared so device
        // rotation is not acted on automatically.
        mOrientationHelper.setOnOrientationChangeListener(null);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // State 11 deselects the full-screen button, and every other state hides the controls.
        // Cutout padding is reapplied in both cases.
        if (playerState == 11) {
            fullScreenButton.setSelected(false);
        } else {
            hide();
        }
        updateCutoutPadding();
    }

    @Override
    public void setProgress(int duration, int position) {
        // The base progress update is not called. Duration and position are passed unchanged as
        // the listener's two arguments, and nothing happens when no listener is set.
        if (progressListener != null)
            progressListener.onSizeChanged(duration, position);
    }

    @Override
    public void initView() {
        super.initView();
        VodControlView vodControlView = new VodControlView(getContext());
        vodControlView.showBottomProgress(false);
        fullScreenButton = vodControlView.findViewById(R.id.fullscreen);
        fullScreenButton.setImageResource(R.mipmap.icon_screen_change);
        bottomContainer = vodControlView.findViewById(R.id.bottom_container);
        SeekBar seekBar = vodControlView.findViewById(R.id.seekBar);
        seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.shape_video_progress));
        seekBar.setThumb(getContext().getDrawable(R.drawable.shape_video_progress_thumb));
        // Wired straight to toggleFullScreen, since the fullscreen branch of onClick does nothing.
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        mLockButton.setVisibility(View.GONE);
        addControlComponent(vodControlView);
    }

    @Override
    public void toggleFullScreen() {
        if (mActivity == null) return;
        int current = mActivity.getRequestedOrientation();
        // Any requested orientation other than landscape, including unspecified, switches to
        // landscape. For example, portrait gives landscape and a selected button, and landscape
        // gives portrait and a deselected button.
        mActivity.setRequestedOrientation(current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreenButton.setSelected(current != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        updateCutoutPadding();
    }


    public void setOnVideoProgressListener(SizeChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setFullScreenVisibility(int visibility) {
        if (fullScreenButton != null)
            fullScreenButton.setVisibility(visibility);
    }


    /**
     * Needs initView to have run so bottomContainer is set. The params object is changed in place
     * and applies at the container's next layout.
     */
    public void setBottomMargin(int px) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, px);
    }

    public final void updateCutoutPadding() {
        if (mActivity != null && hasCutout()) {
            int requestedOrientation = mActivity.getRequestedOrientation();
            int rotation = getCutoutHeight();
            // Only portrait and landscape requests change the padding: portrait puts the cutout
            // height on top, and landscape puts it on the left. Any other orientation, or no
            // cutout, leaves the padding as it was.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
                setPadding(0, rotation, 0, 0);
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setPadding(rotation, 0, 0, 0);
            }
        }
    }
}
