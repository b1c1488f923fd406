/*
 * Shows a snap-chat message as a rounded placeholder image whose artwork depends only on whether
 * the message status is read, not on the attachment's content. A tap opens a viewer activity
 * chosen by direction: incoming messages go to WatchSnapChatActivity, started for a result, and
 * outgoing ones go to WatchSnapChatOutActivity. Long presses are forwarded to the adapter's
 * listener.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util.ScreenUtils2;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.activity.WatchSnapChatActivity;
import com.belnobex.tymy.message.chat.activity.WatchSnapChatOutActivity;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.belnobex.tymy.widget.RoundAngleImageView;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;

public class ChatMessageSnapChatViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView imageView;

    public SnapChatAttachment attachment;

    public ChatMessageSnapChatViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View chatView = View.inflate(activity, R.layout.chat_message_item_snapchat, null);
        imageView = chatView.findViewById(R.id.image_view);
        flContent.addView(chatView);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        // The attachment is stored on the holder, and a null attachment stops binding before the
        // image and listeners are updated.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        // Both branches apply the same RoundedCornerTransform with 20 and differ only in the
        // drawable resource.
        if (message.getStatus() == MsgStatusEnum.read) {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yifenhui)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(20)))
                    .into(imageView);
        } else {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yhjfzp)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(20)))
                    .into(imageView);
        }

        // Rounds all four corners of the view itself to 20dp converted to pixels, on top of the
        // transform already applied to the bitmap.
        imageView.setTopLeftRadius(ScreenUtils2.dpToPx(20.0F))
                .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                .setBottomLeftRadius(ScreenUtils2.dpToPx(20.0F))
                .setBottomRightRadius(ScreenUtils2.dpToPx(20.0F));

        imageView.setOnClickListener(this::openSnapChat);
        imageView.setOnLongClickListener(this::onItemLongClick);
    }

    /**
     * Returns true even when the adapter has no listener, so the press is always consumed.
     */
    private boolean onItemLongClick(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    private void openSnapChat(View v) {
        // 如果自己发, -> 直接显示
        // 如果是别人发
        if (isIncoming()) {
            // Request code 1 sends the viewer's result back to the hosting activity's
            // onActivityResult; the outgoing viewer is started without one.
            Intent intent = new Intent(activity, WatchSnapChatActivity.class);
            // The message travels as an extra keyed by the simple class name "IMMessage", and both
            // viewer activities read it back under that key.
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, WatchSnapChatOutActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            activity.startActivity(intent);
        }
    }
}
