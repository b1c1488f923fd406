/*
 * Renders an account-type chat message as a centred notice. It inflates a content view with two
 * text fields into the inherited flContent frame and fills them from the message's
 * AccountAttachment on each bind, with no avatars or status shown. Taps on the click text and long
 * presses on the whole content view go to the adapter's MessageActionListener, which is read at
 * bind time.
 */
package com.belnobex.tymy.message.chat.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.attachment.AccountAttachment;

public class ChatMessageAccountViewHolder extends ChatMessageDefaultViewHolder {

    public final TextView contentText;
    public final TextView clickText;
    public View contentView;

    public ChatMessageAccountViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        contentView = View.inflate(activity, R.layout.chat_message_item_account, null);
        contentText = contentView.findViewById(R.id.tv_content);
        clickText = contentView.findViewById(R.id.tv_click);
        flContent.addView(contentView);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        contentView.setOnLongClickListener(v -> handleLongClick(listener, v));
        clickText.setOnClickListener(v -> handleClick(listener, v));
        // The cast assumes the adapter sends only messages with an AccountAttachment to this
        // holder; any other attachment type throws ClassCastException here.
        AccountAttachment attachment = (AccountAttachment) message.getAttachment();
        contentText.setText(attachment.getContent());
        clickText.setText(attachment.getClick());
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        // Holders are reused for messages of either direction, so both edge-alignment rules are
        // removed before centring; a leftover ALIGN_PARENT_START or ALIGN_PARENT_END would
        // otherwise pull the body to one side despite CENTER_IN_PARENT.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private void handleClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onAccountClick(message);
        }
    }

    /**
     * Returns true even without a listener, so the long press is always consumed.
     */
    private boolean handleLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

}
