/*
 * Plays one audio source at a time through a MediaPlayer and reports lifecycle events and the
 * position once a second to a single PlayerListener. setDataSource2 stores a source and builds a
 * fresh player. togglePlayback then pauses, starts asynchronous preparation (onPrepared begins
 * playback), or restarts an already prepared player. Each start creates a Timer that reads the
 * position on its own thread and posts it to progressHandler, which calls notifySeek. pause, stop
 * and release cancel that timer, and savedPosition and pendingSeekPosition carry the resume point
 * from a pause to the next start.
 */
package app.player;

import app.util.Logger;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belnobex.tymy.audio.exception.AppException;
import com.belnobex.tymy.audio.exception.PermissionDeniedException;
import com.belnobex.tymy.audio.exception.PlayerDataSourceException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放器
 */

public class AudioPlayer implements MediaPlayer.OnPreparedListener {

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which getInstance triggers;
     * the constructor is public, so separate instances can still be made.
     */
    public static class InstanceHolder {
        public static AudioPlayer INSTANCE = new AudioPlayer();

        public static AudioPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static AudioPlayer getInstance() {
        return InstanceHolder.getInstance();
    }

    public MediaPlayer mediaPlayer;
    public PlayerListener listener;
    /**
     * True only from onPrepared until stop, a new source or release; togglePlayback uses it to
     * choose between prepareAsync and start.
     */
    public boolean prepared = false;
    public boolean paused = false;
    /**
     * Resume point in milliseconds captured by pause; onPrepared seeks to it after starting.
     */
    public long savedPosition = 0L;
    public Timer progressTimer;
    /**
     * Seek target used by the prepared branch of togglePlayback; it is set by pause and cleared
     * after every toggle that starts playback.
     */
    public long pendingSeekPosition = 0L;
    public String dataSource = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates this player, so
     * positions read on the Timer thread reach the listener on that thread; what 10 marks a
     * progress message.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // obj holds the int position boxed by the timer task, so the cast unboxes it, and
                // it is then widened to long for notifySeek.
                notifySeek((int) msg.obj);
            }
        }
    };

    public AudioPlayer() {
    }

    /**
     * 通知播放进度
     *
     * @param i 进度，毫秒
     */
    public final void notifySeek(long i) {
        if (listener != null) {
            listener.onSeek(i);
        }
    }

    /**
     * 设置播放监听器
     *
     * @param listener 监听器
     */
    public void setListener(PlayerListener listener) {
        // A null listener is ignored, so only release clears the current one.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 设置播放数据源
     *
     * @param dataSource 数据源
     */
    public void setDataSource2(String dataSource) {
        // The same source on a live player returns early and keeps its position and prepared
        // state; a null source clears the stored source and position, but prepareDataSource then
        // does nothing, and the old player stays.
        if (mediaPlayer != null && this.dataSource != null && this.dataSource.equals(dataSource)) {
            return;
        }
        this.dataSource = dataSource;
        savedPosition = 0L;
        prepareDataSource();
    }

    /**
     * 准备播放音源
     */
    public final void prepareDataSource() {
        if (this.dataSource != null) {
            try {
                // Cleared before the rebuild so that the next toggle on the new player goes
                // through prepareAsync.
                prepared = false;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                // A failure whose message contains "Permission denied" is reported as
                // PermissionDeniedException; any other failure, including one with a null message,
                // is reported as PlayerDataSourceException.
                if (e.getMessage() != null && e.getMessage().contains("Permission denied")) {
                    notifyError(new PermissionDeniedException());
                } else {
                    notifyError(new PlayerDataSourceException());
                }
            }
        }
    }

    /**
     * 触发播放/暂停操作
     */
    public void togglePlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    paused = false;
                    // When the player is unprepared, playback does not start here; it starts in
                    // onPrepared once asynchronous preparation finishes.
                    if (!prepared) {
                        try {
                            mediaPlayer.setOnPreparedListener(this);
                            mediaPlayer.prepareAsync();
                        } catch (IllegalStateException e) {
                            // If prepareAsync is illegal in the current state, the player is
                            // rebuilt from dataSource and preparation is retried once; if that
                            // also fails, it is rebuilt again and left unprepared for the next
                            // toggle.
                            prepareDataSource();
                            mediaPlayer.setOnPreparedListener(this);
                            try {
                                mediaPlayer.prepareAsync();
                            } catch (IllegalStateException ex) {
                                prepareDataSource();
                            }
                        }
                    } else {
                        // Example: a pause at 42000 ms sets pendingSeekPosition to 42000, so this
                        // start seeks back to 42000.
                        mediaPlayer.start();
                        mediaPlayer.seekTo((int) pendingSeekPosition);
                        notifyStarted();

                        // On completion, stop clears prepared and the positions, so the next
                        // toggle prepares again and starts at 0.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stop();
                            }
                        });


                        // Each start gets a new Timer that fires at once and then every 1000 ms;
                        // its task posts a position only while the player reports that it is
                        // playing.
                        progressTimer = new Timer();
                        progressTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        int current = mediaPlayer.getCurrentPosition();
                                        Message msg = Message.obtain();
                                        msg.what = 10;
                                        msg.obj = current;
                                        progressHandler.sendMessage(msg);
                                    }
                                } catch (IllegalStateException e) {
                                    Logger.logError("Player", "Player is not initialized!");
                                }

                            }
                        }, 0, 1000);
                    }
                    // Cleared after every start attempt, so a seek target is used at most once.
                    pendingSeekPosition = 0L;
                }
            }
        } catch (IllegalStateException e) {
            // isPlaying throws IllegalStateException in invalid player states; the error is logged
            // and the toggle has no effect.
            Logger.logError("Player", "Player is not initialized!");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If preparation finished on a different instance than the current one, that instance is
        // stale and is released.
        if (mediaPlayer != mp) {
            mp.release();
            return;
        }

        // The listener is told before prepared flips to true.
        notifyPrepared();
        prepared = true;

        if (mediaPlayer != null) {
            mediaPlayer.start();
            // savedPosition is set by pause() and reset to 0 by stop() and by a new data source, so
            // a first start, or a start after stop, begins at 0.
            mediaPlayer.seekTo((int) savedPosition);
            notifyStarted();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
        }


        // Same progress polling as the prepared branch of togglePlayback; the task tolerates a
        // null or invalid player.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int current = mediaPlayer.getCurrentPosition();
                        Message msg = Message.obtain();
                        msg.what = 10;
                        msg.obj = current;
                        progressHandler.sendMessage(msg);
                    }
                } catch (IllegalStateException e) {
                    Logger.logError("Player", "Player is not initialized!");
                }

            }
        }, 0, 1000);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The timer is cancelled first, so no further progress is posted; purge drops the
        // cancelled task from its queue.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            // A stopped MediaPlayer must be prepared again before it can start, which is why
            // prepared is cleared.
            prepared = false;
            notifyStopped();
            savedPosition = mediaPlayer.getCurrentPosition();
            // savedPosition always ends at 0 after a stop, so the next start begins from the top.
            savedPosition = 0L;
        }
        paused = false;
        pendingSeekPosition = 0L;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // The timer is cancelled even when the player is not playing.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        if (mediaPlayer != null) {
            // Only a playing player is paused and reported; otherwise no position is saved and the
            // listener hears nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                notifyPaused();
                // The position is stored both for onPrepared (savedPosition) and for a restart of
                // the prepared player (pendingSeekPosition).
                savedPosition = mediaPlayer.getCurrentPosition();
                paused = true;
                pendingSeekPosition = savedPosition;
            }
        }
    }

    /**
     * 判断播放器是否正在播放
     *
     * @return true=正在播放；false=未播放
     */
    public boolean isPlaying2() {
        try {
            // Returns false both when no player exists and when isPlaying throws.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.logError("Player", "Player is not initialized!");
            return false;
        }
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // stop runs before the listener is cleared, so onStopped still reaches it; dataSource is
        // nulled so that a later setDataSource2 with the same source rebuilds the player.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        paused = false;
        dataSource = null;
        listener = null;
    }

    /**
     * 通知错误信息
     *
     * @param e 异常实体
     */
    public final void notifyError(AppException e) {
        // Every notify method is a no-op while no listener is set.
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 通知播放器事件监听器 -> 播放已开始
     */
    public final void notifyStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * 通知播放器事件监听器 -> 播放已停止
     */
    public final void notifyStopped() {
        if (listener != null) {
            listener.onStopped();
        }
    }

    /**
     * 通知播放器事件监听器 -> 播放已暂停
     */
    public final void notifyPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * 通知播放器事件监听器 -> 播放已就绪
     */
    public final void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

}
