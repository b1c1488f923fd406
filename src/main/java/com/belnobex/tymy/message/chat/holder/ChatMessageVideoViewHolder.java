/*
 * Shows a video chat message as a rounded thumbnail with a play icon, inside the base holder's
 * content frame. bindMessage reads the VideoAttachment and picks a local image path. If no path is
 * found, it may start a download through the base class. It then loads the image with Glide and
 * shapes its corners by direction. A tap opens WatchVideoActivity with the message, and a long
 * press goes to the adapter's listener.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util.ScreenUtils2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.activity.WatchVideoActivity;
import com.belnobex.tymy.widget.RoundAngleImageView;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornersTransformation;

/**
 * 视频消息
 *
 */
public class ChatMessageVideoViewHolder extends ChatMessageDefaultViewHolder {
    /**
     * Reassigned on every bind. A null attachment makes bindMessage return early, so the thumbnail
     * and listeners are not set for that bind.
     */
    public VideoAttachment attachment;
    public RoundAngleImageView imageView;
    public ImageView playIcon;

    public ChatMessageVideoViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // 具体Body布局从这里填充
        View body = View.inflate(activity, R.layout.chat_message_item_image, null);
        imageView = body.findViewById(R.id.image_view);
        playIcon = body.findViewById(R.id.iv_play);
        playIcon.setVisibility(View.VISIBLE);
        flContent.addView(body);
    }

    private boolean onVideoLongClicked(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    private void startWatchVideo(View v) {
        Intent intent = new Intent(activity, WatchVideoActivity.class);
        // The whole message is passed as an extra under the key "IMMessage" (the class's simple
        // name), and the activity must read it with that same key.
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        activity.startActivity(intent);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        attachment = (VideoAttachment) message.getAttachment();
        if (attachment == null) return;

        // The path is chosen in order: thumbnail path, then full video path, then none. With
        // neither path, thumbPath stays empty for this bind.
        String thumbPath = "";
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            thumbPath = attachment.getThumbPath();
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            thumbPath = attachment.getPath();
        } else {
            // The download starts only when the status is transferred or def. Any other status
            // skips it.
            if ((this.message.getAttachStatus() == AttachStatusEnum.transferred) || (this.message.getAttachStatus() == AttachStatusEnum.def)) {
                downloadAttachment3(true);
            }
        }

        // Incoming messages keep the top-left corner square and outgoing ones the bottom-left. The
        // corner flags in the Glide transformation and the view's own radii are set as a pair, so
        // both agree on which corner is square.
        if (isIncoming()) {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(thumbPath)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20.0F, false, true, true, true)))
                    .into(imageView);
            imageView.setTopLeftRadius(ScreenUtils2.dpToPx(0.0F))
                    .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                    .setBottomLeftRadius(ScreenUtils2.dpToPx(20.0F))
                    .setBottomRightRadius(ScreenUtils2.dpToPx(20.0F));
        } else {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(thumbPath)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20.0F, true, true, false, true)))
                    .into(imageView);
            imageView.setTopLeftRadius(ScreenUtils2.dpToPx(20.0F))
                    .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                    .setBottomLeftRadius(ScreenUtils2.dpToPx(0.0F))
                    .setBottomRightRadius(ScreenUtils2.dpToPx(20.0F));
        }

        // Both listeners are set again on each bind, so a reused holder always acts on its current
        // message.
        imageView.setOnClickListener(v -> startWatchVideo(v));
        imageView.setOnLongClickListener(v -> onVideoLongClicked(v));

    }
}
