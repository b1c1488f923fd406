/*
 * Plays one audio clip in a small dialog through the shared AudioPlayer singleton and shows the
 * remaining seconds. setAudio stores the URL and length, and show resets the label and the idle
 * icon. Tapping the player area toggles playback and, when starting, registers this dialog as the
 * player listener. Player callbacks restore the icon and update the countdown, and dismiss
 * releases the player.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.im.NimHelper;
import app.player.AudioPlayer;
import app.player.PlayerListener;
import app.util.ErrorMessages;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;
import com.belnobex.tymy.audio.exception.AppException;

public class AudioPlayerDialog extends Dialog implements PlayerListener {
    @BindView(R.id.iv_player)
    public ImageView mIvPlayer;
    @BindView(R.id.tv_time)
    public TextView mTvTime;

    public Activity activity;

    public String audioUrl;
    /**
     * Clip length in seconds, shown as a label like 15".
     */
    public int duration;

    public AudioPlayerDialog(Activity context) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_player, null);
        setContentView(view);

        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed 280dp width, converted to pixels.
        lp.width = ScreenUtils2.dpToPx(280.0F);
        window.setAttributes(lp);
    }

    public void setAudio(String audioUrl, int duration) {
        this.duration = duration;
        this.audioUrl = audioUrl;
    }

    @Override
    public void dismiss() {
        // Release runs before the guard, so the player is let go even when the dialog is not
        // showing or the activity is gone.
        AudioPlayer.getInstance().release();

        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick(R.id.fl_player)
    public void onClick(View view) {
        if (view.getId() == R.id.fl_player) {
            // Without a URL the tap does nothing.
            if (TextUtils.isEmpty(audioUrl)) return;

            // When idle, the source is set and this dialog becomes the listener before toggling
            // starts playback; otherwise the idle icon returns and toggling changes the running
            // playback.
            if (!AudioPlayer.getInstance().isPlaying2()) {
                AudioPlayer.getInstance().setDataSource2(audioUrl);
                Glide.with(activity).load(R.mipmap.sound_play).into(mIvPlayer);
                AudioPlayer.getInstance().setListener(this);
            } else {
                Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            }

            AudioPlayer.getInstance().togglePlayback();
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            // Resets the label to the full length each time the dialog opens.
            mTvTime.setText(this.duration + "\"");
            Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            super.show();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {
        // Skips the UI update once the activity is destroyed, since Glide.with rejects a destroyed
        // activity.
        if (!NimHelper.isActivityDestroyed(activity)) {
            Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            mTvTime.setText(this.duration + "\"");
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onError(AppException e) {
        ToastUtil.showToastResId(activity, ErrorMessages.getErrorMessageRes(e));
    }

    @Override
    public void onSeek(long milliSeconds) {
        // Remaining seconds: a duration of 30 and a position of 12500ms give 30 - 12 = 18, shown
        // as 18"; integer division drops the fraction.
        mTvTime.setText((this.duration - milliSeconds / 1000) + "\"");
    }
}
