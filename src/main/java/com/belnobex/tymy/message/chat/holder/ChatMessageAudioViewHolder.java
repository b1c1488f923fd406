/*
 * Shows a voice message as a bubble whose width grows with the clip length, with a duration label,
 * a frame animation and an unread dot for incoming clips. Playback goes through the
 * MessageAudioControl taken from the adapter. A tap either downloads a missing incoming attachment
 * or starts playback with this holder's playbackListener. Each bind re-attaches that listener when
 * the bound message is the one playing and detaches it otherwise, so a recycled holder stops
 * following a clip it no longer shows. The durationText tag carries the bound message's uuid, and
 * each playback callback checks it before touching the views.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util.ScreenUtils2;
import app.util.DateUtils;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.InputPanel;

import com.belnobex.tymy.message.chat.audio.MessageAudioControl;
import com.belnobex.tymy.message.chat.audio.Playable;

public class ChatMessageAudioViewHolder extends ChatMessageDefaultViewHolder implements View.OnClickListener {

    public FrameLayout bubbleLayout;
    public ImageView animationView;
    public TextView durationText;
    public MessageAudioControl player;
    public View unreadView;
    public MessageAudioControl.PlaybackListener playbackListener = new MessageAudioControl.PlaybackListener() {


        @Override
        public void onProgress(Playable account, long currPosition) {

            // Drops the update unless the durationText tag equals the bound message's uuid, which
            // holds once refreshPlayState has run for this message.
            if (!isHolderPlaying(ChatMessageAudioViewHolder.this, message.getUuid())) {
                return;
            }

            // Positions past the clip length are ignored, so progress cannot push the label beyond
            // the full duration.
            if (currPosition > account.getDuration()) {
                return;
            }

            setHolderDuration(ChatMessageAudioViewHolder.this, currPosition);
        }

        @Override
        public void onStart(Playable account) {
            if (!isHolderPlaying(ChatMessageAudioViewHolder.this, message.getUuid())) {
                return;
            }
            startHolderAnimation(ChatMessageAudioViewHolder.this);
        }

        @Override
        public void onStop(Playable account) {
            if (!isHolderPlaying(ChatMessageAudioViewHolder.this, message.getUuid())) {
                return;
            }
            // On stop, the label goes back to the full clip length, and stopping the animation
            // also swaps in the static icon.
            setHolderDuration(ChatMessageAudioViewHolder.this, account.getDuration());
            stopHolderAnimation(ChatMessageAudioViewHolder.this);
        }
    };

    public ChatMessageAudioViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View contentView = View.inflate(activity, R.layout.chat_message_item_audio, null);
        bubbleLayout = contentView.findViewById(R.id.fl_audio);
        animationView = contentView.findViewById(R.id.iv_animation);
        durationText = contentView.findViewById(R.id.tv_time);
        unreadView = contentView.findViewById(R.id.v_read);
        flContent.addView(contentView);
        // onClick does nothing at all when this is null.
        player = adapter.getCallback();
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(v -> onBubbleLongClick(adapter, v));
    }

    private boolean onBubbleLongClick(ChatMessageAdapter adapter, View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Widths are fractions of ScreenUtil.screenMin: 60% for the longest bubble and 18.75% for the
     * shortest. For example, a value of 1080 gives 648 and 202 px.
     */
    public static int maxBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    public static int minBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.1875);
    }

    /**
     * Maps a clip length in seconds to a width along an arctangent curve that rises fast for short
     * clips and flattens toward the maximum. With screenMin 1080 (min 202, max 648), a 10 s clip
     * gives 446 * (2/π) * atan(1) + 202 = 446 * 0.5 + 202 = 425. Zero or negative lengths get the
     * minimum, and lengths above maxDuration get the maximum.
     */
    public final int calcBubbleWidth(long duration, int maxDuration) {
        int maxWidth = maxBubbleWidth();
        int minWidth = minBubbleWidth();
        int currWidth;
        if (duration <= 0) {
            currWidth = minWidth;
        } else if (duration <= maxDuration) {
            currWidth = (int) ((maxWidth - minWidth) * (2 / Math.PI) * Math.atan(duration / 10.0) + minWidth);
        } else {
            currWidth = maxWidth;
        }
        // These clamps keep the result inside the min–max range whatever the curve and the int
        // truncation yield.
        if (currWidth < minWidth) {
            currWidth = minWidth;
        }
        if (currWidth > maxWidth) {
            currWidth = maxWidth;
        }
        return currWidth;
    }

    /**
     * Expects the tag to have been set by refreshPlayState, which runs on every bind; an empty or
     * null uuid never matches.
     */
    public final boolean isCurrentUuid(String uuid) {
        Object object = durationText.getTag();
        String tag = object.toString();
        if (!TextUtils.isEmpty(uuid) && uuid.equals(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Runs at the end of bindMessage. It sizes the bubble and tags the label with the uuid. If
     * this message is the one playing, it hooks playbackListener back into the player and restarts
     * the animation; otherwise it shows the full duration and stops the animation.
     */
    public final void refreshPlayState() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        updateBubbleWidth(duration);
        durationText.setTag(message.getUuid());
        if (isPlayingMessage(player, message)) {
            player.setListener(playbackListener);
            startAnimation();
        } else {
            // The player's listener is cleared only when it is this holder's own, so a holder
            // rebound away from the playing clip detaches itself without cutting off whichever
            // holder the player now reports to.
            if (player.getListener() != null && player.getListener().equals(playbackListener)) {
                player.setListener(null);
            }
            setDurationText(duration);
            stopAnimation();
        }
    }

    @Override
    public void layoutAsIncoming() {
        super.layoutAsIncoming();
        setGravity(animationView, Gravity.START | Gravity.CENTER_VERTICAL);
        setGravity(durationText, Gravity.START | Gravity.CENTER_VERTICAL);
        durationText.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
        animationView.setBackgroundResource(R.drawable.audio_animation_list_left);
        bubbleLayout.setBackgroundResource(R.drawable.shape_chat_receive);
        // Incoming bubbles show the unread dot until the message status is read; layoutAsOutgoing
        // hides it for outgoing ones.
        updateSendStatus();
    }

    public final void updateSendStatus() {
        if (message.getStatus() == MsgStatusEnum.read) {
            unreadView.setVisibility(View.GONE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The attachment duration goes through DateUtils.toSeconds before sizing, and 4 dp is added on
     * top of the computed width.
     */
    public final void updateBubbleWidth(long duration) {
        long seconds = DateUtils.toSeconds(duration);
        int bubbleWidth = calcBubbleWidth(seconds, InputPanel.maxRecordTime);
        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
        layoutParams.width = bubbleWidth + ScreenUtils2.dpToPx(4.0F);
        bubbleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void layoutAsOutgoing() {
        super.layoutAsOutgoing();
        setGravity(animationView, Gravity.END | Gravity.CENTER_VERTICAL);
        setGravity(durationText, Gravity.END | Gravity.CENTER_VERTICAL);
        durationText.setTextColor(activity.getResources().getColor(R.color.white));
        animationView.setBackgroundResource(R.drawable.audio_animation_list_right);
        bubbleLayout.setBackgroundResource(R.drawable.shape_chat_send);
        unreadView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            // An incoming clip whose attachment is not yet transferred does not play. A failed or
            // default status starts a download; the remaining status just returns.
            if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
                if (message.getAttachStatus() == AttachStatusEnum.fail || message.getAttachStatus() == AttachStatusEnum.def) {
                    NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                }
                return;
            }
            // Hides the dot right away, before playback starts.
            if (message.getStatus() != MsgStatusEnum.read) {
                unreadView.setVisibility(View.GONE);
            }
            // stopAnimation leaves a still image as the background. The animation list must
            // therefore be restored first, or startAnimation would find no AnimationDrawable when
            // the player reports onStart.
            resetBubbleBackground();
            // This is the same listener that refreshPlayState re-attaches, so a rebound holder for
            // this message keeps receiving its callbacks.
            player.play(500L, message, playbackListener);
            player.updateStatus(true, adapter, message);
        }
    }

    public final void resetBubbleBackground() {
        if (isIncoming()) {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_left);
        } else {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_right);
        }
    }

    /**
     * The still icon shown while not animating; it replaces the animation list until
     * resetBubbleBackground or a layout call sets the list again.
     */
    public final void resetAnimationIcon() {
        if (isIncoming()) {
            animationView.setBackgroundResource(R.mipmap.left_03);
        } else {
            animationView.setBackgroundResource(R.mipmap.right_03);
        }
    }

    /**
     * Negative seconds leave the label empty; otherwise it reads like 12" for twelve seconds.
     */
    public final void setDurationText(long duration) {
        long seconds = DateUtils.toSeconds(duration);
        if (seconds < 0) {
            durationText.setText("");
        } else {
            durationText.setText(seconds + "\"");
        }
    }

    /**
     * Does nothing unless the background is still an animation list, for example after
     * resetAnimationIcon has swapped in a still image.
     */
    public final void startAnimation() {
        if (animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) animationView.getBackground();
            drawable.start();
        }
    }

    public final void stopAnimation() {
        if (animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) animationView.getBackground();
            drawable.stop();
            resetAnimationIcon();
        }
    }

    /**
     * The label written here stays only while this clip is playing; otherwise refreshPlayState
     * rewrites it through setDurationText.
     */
    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        long seconds = DateUtils.toSeconds(duration);
        durationText.setText(seconds + "\"");
        refreshPlayState();
    }

    /**
     * Matches through isTheSame rather than reference equality, and returns false when nothing is
     * playing.
     */
    public boolean isPlayingMessage(MessageAudioControl anyChat, IMMessage message) {
        if (anyChat.getPlayingMessage() == null || !anyChat.getPlayingMessage().isTheSame(message)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * These static wrappers let the anonymous playbackListener act on its outer holder.
     */
    public static void startHolderAnimation(ChatMessageAudioViewHolder holder) {
        holder.startAnimation();
    }

    public static void stopHolderAnimation(ChatMessageAudioViewHolder holder) {
        holder.stopAnimation();
    }

    public static void setHolderDuration(ChatMessageAudioViewHolder holder, long duration) {
        holder.setDurationText(duration);
    }

    public static boolean isHolderPlaying(ChatMessageAudioViewHolder holder, String uuid) {
        return holder.isCurrentUuid(uuid);
    }

}
