/*
 * Renders a play-type chat message as a card with a title, an icon and an optional coin count, on
 * the received-play background. Taps pass the message and its PlayAttachment to the adapter's
 * listener as onPlayClick with action 0, and long presses call onMessageLongClick. Both listeners
 * are set on each bind because the holder is reused for different messages.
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

public class ChatMessagePlayViewHolder extends ChatMessageDefaultViewHolder {

    public final View contentView = View.inflate(activity, R.layout.chat_message_item_play, null);
    public TextView titleView = contentView.findViewById(R.id.tv_content);
    public ImageView iconView = contentView.findViewById(R.id.iv_icon);
    public TextView coinView = contentView.findViewById(R.id.tv_number);
    public View coinLayout = contentView.findViewById(R.id.ll_coin);

    public ChatMessagePlayViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        flContent.addView(contentView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        // Without an attachment the method returns before setting listeners or text, so the views
        // keep whatever an earlier binding put there.
        if (attachment == null) {
            return;
        }
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        contentView.setOnClickListener(v -> onItemClick(listener, message, attachment, v));
        contentView.setOnLongClickListener(v -> onItemLongClick(listener, v));
        titleView.setText(attachment.getTitle());
        // A coin value of 0 hides the whole coin row instead of showing "0"; any other value,
        // negatives included, is shown as its decimal string, e.g. 25 becomes "25".
        if (attachment.getCoin() != 0) {
            coinLayout.setVisibility(View.VISIBLE);
            coinView.setText(String.valueOf(attachment.getCoin()));
        } else {
            coinLayout.setVisibility(View.GONE);
        }
        Glide.with(App.getInstance())
                .load(attachment.getActionImg())
                .into(iconView);
    }

    /**
     * Returns true so the long press is consumed and no click is delivered after it.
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

}
