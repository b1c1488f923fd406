/*
 * Drives one MediaPlayer through a main-looper Handler. play() records the clip in playing and
 * posts pendingStart after the delay. start() builds and starts the player and schedules
 * progressTask, which reposts itself each interval. stop() and release() cancel both callbacks,
 * free the player and set mediaPlayer, playing and pendingStart back to null.
 */
package com.belnobex.tymy.message.chat.audio;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;

/**
 * Plays the voice messages of a chat, one at a time. Playing a message while another plays stops
 * the first; playing the same message again stops it. The listener gets start, progress (every
 * 500 ms) and stop, all on the main thread.
 */
public class MessageAudioControl {

    /** Progress and state of the clip being played. */
    public interface PlaybackListener {
        void onProgress(Playable playable, long currPosition);

        void onStart(Playable playable);

        void onStop(Playable playable);
    }

    /** A voice message as a playable clip. */
    public static class AudioMessagePlayable implements Playable {
        public final IMMessage message;

        public AudioMessagePlayable(IMMessage message) {
            this.message = message;
        }

        public IMMessage getMessage() {
            return message;
        }

        /**
         * The casts hold for instances made by play(), which only wraps messages whose attachment
         * is an AudioAttachment.
         */
        @Override
        public long getDuration() {
            return ((AudioAttachment) message.getAttachment()).getDuration();
        }

        @Override
        public String getPath() {
            return ((AudioAttachment) message.getAttachment()).getPath();
        }

        @Override
        public boolean isAudioEqual(Playable audio) {
            return audio instanceof AudioMessagePlayable
                    && message.isTheSame(((AudioMessagePlayable) audio).message);
        }
    }

    public static final long PROGRESS_INTERVAL = 500L;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    /**
     * Set as soon as play() runs, before the delayed start, so getPlayingMessage also reports a
     * clip still waiting out its delay.
     */
    public AudioMessagePlayable playing;
    public PlaybackListener listener;
    /**
     * Kept so release() can cancel a start that has not run yet.
     */
    public Runnable pendingStart;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while a player and a clip exist; once release() nulls either,
            // the chain ends even if a tick was already queued.
            if (mediaPlayer != null && playing != null) {
                if (listener != null) {
                    listener.onProgress(playing, mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MessageAudioControl(Activity activity) {
        this.activity = activity;
    }

    public IMMessage getPlayingMessage() {
        return playing == null ? null : playing.getMessage();
    }

    public PlaybackListener getListener() {
        return listener;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Starts message after delay ms (a tap on the playing message stops it instead).
     */
    public void play(long delay, IMMessage message, PlaybackListener listener) {
        if (message == null || !(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        // Checked before reset(), which clears playing. Tapping A while A plays gives same = true:
        // A stops and nothing restarts. Tapping B while A plays stops A and schedules B. The new
        // listener is stored after reset(), so onStop for the old clip goes to the old listener.
        boolean same = playing != null && playing.getMessage().isTheSame(message);
        reset();
        if (same) {
            return;
        }
        this.listener = listener;
        AudioMessagePlayable playable = new AudioMessagePlayable(message);
        playing = playable;
        pendingStart = () -> start(playable);
        handler.postDelayed(pendingStart, delay);
    }

    public final void start(AudioMessagePlayable playable) {
        pendingStart = null;
        String path = playable.getPath();
        // With no local file, stop() still reports onStop for this clip, since playing holds it.
        if (TextUtils.isEmpty(path)) {
            stop();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(mp -> stop());
            // Returning true marks the error as handled, so the completion callback does not fire
            // as well.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            // prepare() is synchronous, so the file is ready before start(). Any failure during
            // setup ends in stop(), which also tells the listener.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return;
        }
        // onStart follows only a successful start, and the first progress tick comes one interval
        // later.
        if (listener != null) {
            listener.onStart(playable);
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    /**
     * Stops the current clip and tells the listener.
     */
    public final void stop() {
        // Read before release(), which sets playing to null; otherwise the listener could not be
        // told which clip stopped.
        AudioMessagePlayable stopped = playing;
        release();
        if (stopped != null && listener != null) {
            listener.onStop(stopped);
        }
    }

    /**
     * Stops whatever plays (or waits to play); called when the chat closes or a menu opens.
     */
    public void reset() {
        stop();
    }

    public final void release() {
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            // stop() can throw in some player states; ignoring that lets release() still free the
            // player.
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = null;
    }

    /**
     * Marks a played incoming voice message as read (locally and in the SDK) and redraws the list.
     */
    public void updateStatus(boolean played, ChatMessageAdapter adapter, IMMessage message) {
        if (!played || message == null) {
            return;
        }
        // Only incoming messages not yet read are changed, so outgoing messages and repeat plays
        // leave the list untouched.
        if (message.getDirect() == MsgDirectionEnum.In && message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
