// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// the view laid over a VideoView. It passes play/player state, visibility and lock changes on to its
// components, and subclasses hook into them.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Components hear each change before the subclass hook, in the order they were added. show()
 * starts no timer to hide the controls again, and nothing polls the player for progress, though
 * the library's controller does both.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    protected Activity mActivity;
    protected OrientationHelper mOrientationHelper = new OrientationHelper();
    protected boolean mEnableOrientation;
    private final Set<IControlComponent> mControlComponents = new LinkedHashSet<IControlComponent>();
    private boolean mShowing;
    private boolean mLocked;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = PlayerUtils.scanForActivity(context);
        initView();
    }

    /** Builds the controller's own views; called from the constructor. */
    protected void initView() {
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mControlComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null) {
                addView(view, 0);
            }
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    /** Called by the VideoView on each play state change (VideoView.STATE_*). */
    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
    }

    /** Called by the VideoView when it enters or leaves full screen (VideoView.PLAYER_*). */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    /**
     * Nothing in this stub calls this, so components get progress only if a subclass passes it.
     */
    protected void setProgress(int duration, int position) {
        for (IControlComponent component : mControlComponents) {
            component.setProgress(duration, position);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            handleVisibilityChanged(true);
        }
    }

    public void hide() {
        if (mShowing) {
            mShowing = false;
            handleVisibilityChanged(false);
        }
    }

    private void handleVisibilityChanged(boolean isVisible) {
        if (!mLocked) {
            for (IControlComponent component : mControlComponents) {
                component.onVisibilityChanged(isVisible, null);
            }
        }
        onVisibilityChanged(isVisible, null);
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
        for (IControlComponent component : mControlComponents) {
            component.onLockStateChanged(locked);
        }
    }

    protected void togglePlay() {
        if (mControlWrapper != null) {
            mControlWrapper.togglePlay();
        }
    }

    protected void toggleFullScreen() {
        if (mControlWrapper != null) {
            mControlWrapper.toggleFullScreen();
        }
    }

    /** There is no display cutout here. */
    protected boolean hasCutout() {
        return false;
    }

    protected int getCutoutHeight() {
        return 0;
    }
}
