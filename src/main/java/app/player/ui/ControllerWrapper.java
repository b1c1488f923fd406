/*
 * Combines a PlaybackControl and a Visibility into one object that implements both interfaces.
 * Each playback call goes to the first delegate and each show, hide or isShowing call to the
 * second. togglePlayPause and toggleVisibility read the current state through those same delegates
 * and call the opposite action, so their result depends on what the delegates report at that
 * moment. Both fields are public and can be replaced after construction.
 */
package app.player.ui;

import androidx.annotation.NonNull;

/**
 * 播放器控制包装器
 */
public class ControllerWrapper implements PlaybackControl, Visibility {
    public PlaybackControl playback;
    public Visibility visibility;

    /**
     * The NonNull annotations are not enforced; a null delegate fails only on the first call
     * forwarded to it.
     */
    public ControllerWrapper(@NonNull PlaybackControl playback, @NonNull Visibility visibility) {
        this.playback = playback;
        this.visibility = visibility;
    }

    /**
     * 开启/暂停播放
     */
    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * 触发控制面板可见性
     */
    public void toggleVisibility() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public long getCurrentPosition() {
        return playback.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playback.getDuration();
    }

    @Override
    public void hide() {
        visibility.hide();
    }

    @Override
    public boolean isFullScreen() {
        return playback.isFullScreen();
    }

    @Override
    public boolean isPlaying() {
        return playback.isPlaying();
    }

    @Override
    public boolean isShowing() {
        return visibility.isShowing();
    }

    @Override
    public void pause() {
        playback.pause();
    }

    @Override
    public void seekTo(long pos) {
        playback.seekTo(pos);
    }

    @Override
    public void show() {
        visibility.show();
    }

    @Override
    public void start() {
        playback.start();
    }
}
