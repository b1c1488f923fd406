/*
 * Renders a play-type chat message as a card with a title, an icon and a reward button. The
 * button's label, background and click handling depend on whether the message's local extension
 * marks it as clicked. Taps reach the adapter's MessageActionListener through onPlayClick, with
 * action 0 for opening the item and 1 for the reward button, and long presses go to
 * onMessageLongClick. The content view is inflated once per holder and reused for every message
 * bound to it, so each bindMessage call resets every listener and text it relies on.
 */
package com.belnobex.tymy.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;

public class ChatMessagePlayRewardViewHolder extends ChatMessageDefaultViewHolder {

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body attaches this view to flContent, and the three lookups below depend on this inflation
     * running first.
     */
    public final View contentView = View.inflate(activity, R.layout.chat_message_item_play_reward, null);
    public TextView titleView = contentView.findViewById(R.id.tv_content);
    public ImageView iconView = contentView.findViewById(R.id.iv_icon);
    public TextView rewardButton = contentView.findViewById(R.id.tv_reward);

    public ChatMessagePlayRewardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        flContent.addView(contentView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        // A local extension whose viewType is "clicked" selects the rewarded state, where the
        // button loses its listener and a tap anywhere on the card opens the item; any other
        // value, or no extension at all, keeps the button active.
        if (message.getLocalExtension() != null && "clicked".equals(message.getLocalExtension().get("viewType"))) {
            rewardButton.setOnClickListener(null);
            contentView.setOnClickListener(v -> onRewardedItemClick(listener, message, attachment, v));
            rewardButton.setText("已打赏");
            rewardButton.setBackgroundResource(R.drawable.shape_chat_play_reward_bg);
        } else {
            rewardButton.setOnClickListener(v -> onRewardButtonClick(listener, message, attachment, v));
            contentView.setOnClickListener(v -> onItemClick(listener, message, attachment, v));
            rewardButton.setText("打赏她");
            rewardButton.setBackgroundResource(R.drawable.shape_chat_play_no_reward_bg);
        }
        contentView.setOnLongClickListener(v -> onItemLongClick(listener, v));
        titleView.setText(attachment.getTitle());
        // Loading through the application instance keeps the image request independent of the
        // hosting activity's lifecycle.
        Glide.with(App.getInstance())
                .load(attachment.getActionImg())
                .into(iconView);
    }

    /**
     * Reads the holder's message field rather than a bound lambda argument, and returns true so
     * the long press is consumed and no click follows it.
     */
    private boolean onItemLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    public static void onItemClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message, PlayAttachment attachment, View v) {
        if (listener != null) {
            listener.onPlayClick(0, message, attachment);
        }
    }

    public static void onRewardedItemClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message, PlayAttachment attachment, View v) {
        if (listener != null) {
            listener.onPlayClick(0, message, attachment);
        }
    }

    /**
     * Action code 1 marks the reward button, while both plain card taps send 0.
     */
    public static void onRewardButtonClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message, PlayAttachment attachment, View v) {
        if (listener != null) {
            listener.onPlayClick(1, message, attachment);
        }
    }

}
