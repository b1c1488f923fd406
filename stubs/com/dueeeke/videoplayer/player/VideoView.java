// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// a plain view that shows its controller and nothing else. Nothing is decoded: the play state follows the
// calls (start plays when there is a URL, else errors; pause, resume, release), and the listener and the
// controller hear each change.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Only idle, playing, paused and error are ever set; there is no preparing or buffering step
 * between them, and STATE_PLAYBACK_COMPLETED never comes, since no video runs to its end.
 */
public class VideoView extends FrameLayout implements MediaPlayerControl {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private String mUrl;
    private boolean mLooping;
    private boolean mFullScreen;
    private int mPlayState = STATE_IDLE;
    private BaseVideoController mController;
    private OnStateChangeListener mListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The flag is only stored; since nothing plays, looping has no effect here.
     */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        if (mPlayState != STATE_PLAYING) {
            setPlayState(TextUtils.isEmpty(mUrl) ? STATE_ERROR : STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (mPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        setPlayState(TextUtils.isEmpty(mUrl) ? STATE_ERROR : STATE_PLAYING);
    }

    public void release() {
        if (mPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    /**
     * Only the flag flips and the controller and listener are told; unlike the library, the view
     * is not moved over the window or the system bars.
     */
    @Override
    public void startFullScreen() {
        if (!mFullScreen) {
            mFullScreen = true;
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        if (mFullScreen) {
            mFullScreen = false;
            setPlayerState(PLAYER_NORMAL);
        }
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
        if (mListener != null) {
            mListener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
        if (mListener != null) {
            mListener.onPlayerStateChanged(playerState);
        }
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
