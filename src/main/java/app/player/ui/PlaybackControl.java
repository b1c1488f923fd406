/*
 * Playback operations and queries that ControllerWrapper forwards; positions and durations are
 * longs.
 */
package app.player.ui;

/**
 * 播放控制接口
 */
public interface PlaybackControl {
    long getCurrentPosition();

    long getDuration();

    boolean isFullScreen();

    boolean isPlaying();

    void pause();

    void seekTo(long pos);

    void start();
}
