/*
 * Shows a sticker chat message: StickerManager turns the attachment's catalog and chartlet into an
 * image URI, and Glide loads it into a single ImageView. Long presses are forwarded to the
 * adapter's MessageActionListener as onMessageLongClick.
 */
package com.belnobex.tymy.message.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.emoji.StickerManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.attachment.StickerAttachment;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChatMessageStickerViewHolder extends ChatMessageDefaultViewHolder {

    public ImageView stickerView;

    public ChatMessageStickerViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);

        View chatView = View.inflate(activity, R.layout.chat_message_item_sticker, null);
        stickerView = chatView.findViewById(R.id.iv_sticker);
        flContent.addView(chatView);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        // The request is tied to the activity's lifecycle. Disk caching is off, so each bind reads
        // the sticker URI again, and a failed load shows the default failure image.
        Glide.with(activity)
                .load(StickerManager.getInstance().getStickerUri(
                        attachment.getCatalog(),
                        attachment.getChartlet()))
                .apply(new RequestOptions()
                        .error(R.mipmap.nim_default_img_failed)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(stickerView);
        // The lambda ignores onItemLongClick's result and returns true itself, which consumes the
        // press.
        stickerView.setOnLongClickListener(v -> {
            onItemLongClick(v);
            return true;
        });
    }

    /**
     * Does nothing when the adapter has no listener but still reports the press as handled.
     */
    private boolean onItemLongClick(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }
}
