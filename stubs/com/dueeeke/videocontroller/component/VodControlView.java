// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// the bottom bar (id "bottom_container") with a seek bar (id "seekBar") and a full-screen button
// (id "fullscreen"); it is shown and hidden with the controller.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * The seek bar gets no change listener, so dragging it only moves the thumb and never seeks the
 * player, unlike the library's bar; only the bottom container follows the controller's visibility
 * and lock changes.
 */
public class VodControlView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private final LinearLayout mBottomContainer;
    private final SeekBar mSeekBar;
    private boolean mShowBottomProgress = true;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setId(PlayerUtils.idNamed(context, "bottom_container"));
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setVisibility(GONE);
        mSeekBar = new SeekBar(context);
        mSeekBar.setId(PlayerUtils.idNamed(context, "seekBar"));
        mBottomContainer.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView fullScreen = new ImageView(context);
        fullScreen.setId(PlayerUtils.idNamed(context, "fullscreen"));
        fullScreen.setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.toggleFullScreen();
            }
        });
        mBottomContainer.addView(fullScreen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /** Whether a thin progress line stays at the bottom while the bar is hidden (kept; none is drawn here). */
    public void showBottomProgress(boolean isShow) {
        mShowBottomProgress = isShow;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        mBottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        onVisibilityChanged(!isLocked, null);
    }
}
