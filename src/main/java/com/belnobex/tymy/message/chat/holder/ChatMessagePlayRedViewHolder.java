/*
 * Chat row for a PlayAttachment, drawn as a card with the attachment's avatar and title. Its state
 * comes from the message's local extension: unless "viewType" is "clicked", the card is tappable
 * and forwards to the listener's onPlayClick. When it is "clicked", the card shows a received
 * background plus an expired or claimed label and ignores taps. A long press always goes to the
 * listener, after the message's push content is set to "-1".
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

import java.util.Map;

public class ChatMessagePlayRedViewHolder extends ChatMessageDefaultViewHolder {

    /**
     * Root of the inflated card layout; it receives the click handlers and the state background.
     */
    public final View redView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView receivedView;

    public ChatMessagePlayRedViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        redView = View.inflate(activity, R.layout.chat_message_item_play_red, null);
        avatarView = redView.findViewById(R.id.iv_avatar);
        titleView = redView.findViewById(R.id.tv_title);
        receivedView = redView.findViewById(R.id.tv_received);
        flContent.addView(redView);
        // The bubble background is set once here and is not changed by bindMessage.
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        // Read once per bind and captured by both handlers below.
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();

        Map<String, Object> localExtension = message.getLocalExtension();
        // A null extension, or any "viewType" other than "clicked", counts as not yet taken.
        if (localExtension == null || !"clicked".equals(localExtension.get("viewType"))) {//没有被领取
            redView.setOnClickListener(view -> onRedClick(listener, message, attachment, view));
            redView.setBackgroundResource(R.mipmap.icon_chat_red);
            receivedView.setVisibility(View.GONE);
        } else {
            // Only "2" shows the expired label (已过期); any other value shows the claimed label
            // (已被领取).
            if ("2".equals(localExtension.get("viewShowType"))) {
                receivedView.setText("已过期");
            } else {
                receivedView.setText("已被领取");
            }
            // Cleared because a recycled holder may still carry the tap handler from an unclaimed
            // card.
            redView.setOnClickListener(null);
            redView.setBackgroundResource(R.mipmap.icon_chat_received_red);
            receivedView.setVisibility(View.VISIBLE);
        }

        // Attached in both states, so claimed or expired cards still open the long-press actions.
        redView.setOnLongClickListener(view -> onRedLongClick(listener, view));


        titleView.setText(attachment.getTitle());

        // Loaded from the attachment's avatar URL without placeholder or transform options.
        Glide.with(App.getInstance())
                .load(attachment.getAvatar())
                .into(avatarView);

    }


    private boolean onRedLongClick(ChatMessageAdapter.MessageActionListener listener, View view) {
        if (listener != null) {
            // Changes the shared IMMessage before it is handed over, and only when a listener
            // exists.
            message.setPushContent("-1");
            listener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Static, so it depends only on its arguments; the first argument to onPlayClick is always 0.
     */
    public static void onRedClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message, PlayAttachment attachment, View view) {
        if (listener != null) {
            listener.onPlayClick(0, message, attachment);
        }
    }
}
