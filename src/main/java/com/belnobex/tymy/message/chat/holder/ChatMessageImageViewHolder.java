/*
 * Image message row. The constructor inflates the image layout into flContent. bindMessage runs
 * the base bind, chooses a source (the thumb path, else the path, else an empty string plus a
 * download request for a transferred or def attachment) and loads it through Glide. Corner
 * rounding depends on direction: incoming bubbles have a square top-left corner, outgoing bubbles
 * a square bottom-right one, and the other corners are 20 dp. A tap opens WatchImageActivity with
 * the message, and a long press goes to the adapter listener.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;
import app.util.BrandUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.activity.WatchImageActivity;
import com.belnobex.tymy.widget.RoundAngleImageView;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornersTransformation;

public class ChatMessageImageViewHolder extends ChatMessageDefaultViewHolder {


    /**
     * Image view inside the inflated layout; its per-corner radii are reset on every bind.
     */
    public RoundAngleImageView roundImageView;
    public ImageAttachment imageAttachment;
    /**
     * Chooses the blur branch for incoming images and keeps its previous value when adapter is
     * null.
     */
    public boolean compactMode = false;

    public ChatMessageImageViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // Inflated with a null root, so it joins the row only through flContent.addView.
        View inflate = View.inflate(activity, R.layout.chat_message_item_image, null);
        roundImageView = inflate.findViewById(R.id.image_view);
        flContent.addView(inflate);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        // A missing attachment ends the bind with only the base frame updated.
        imageAttachment = (ImageAttachment) message.getAttachment();
        if (imageAttachment == null) {
            return;
        }
        if (adapter != null) {
            compactMode = adapter.isShowNickname();
        }

        String thumbUrl;
        // Local files come first. For example, with an empty thumb path and a non-empty path, the
        // full path is loaded.
        if (!TextUtils.isEmpty(imageAttachment.getThumbPath())) {
            thumbUrl = imageAttachment.getThumbPath();
        } else if (!TextUtils.isEmpty(imageAttachment.getPath())) {
            thumbUrl = imageAttachment.getPath();
        } else {
            thumbUrl = "";
            // A download is requested only for these two statuses; with any other status the empty
            // source is loaded as is. ImageAttachment is a FileAttachment, so downloadAttachment3
            // passes it to MsgService.
            if (this.message.getAttachStatus() == AttachStatusEnum.transferred ||
                    this.message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment3(true);
            }
        }

        if (isIncoming()) {
            // This branch differs from the other incoming branch only in adding
            // getDefaultRoundedOptions; the corner radii are the same.
            if (compactMode && BrandUtil.isMsgBlurEnabled()) {
                Glide.with(App.getInstance())
                        .asBitmap()
                        .load(thumbUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20.0F, false, true, true, true)))
                        .apply(ImageLoader.getDefaultRoundedOptions())
                        .into(roundImageView);
                // The square top-left corner sits on the side of the start avatar; the other three
                // corners are 20 dp, converted to pixels.
                roundImageView.setTopLeftRadius(ScreenUtils2.dpToPx(0.0F))
                        .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                        .setBottomRightRadius(ScreenUtils2.dpToPx(20.0F))
                        .setBottomLeftRadius(ScreenUtils2.dpToPx(20.0F));
            } else {
                Glide.with(App.getInstance())
                        .asBitmap()
                        .load(thumbUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20.0F, false, true, true, true)))
                        .into(roundImageView);
                roundImageView.setTopLeftRadius(ScreenUtils2.dpToPx(0.0F))
                        .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                        .setBottomRightRadius(ScreenUtils2.dpToPx(20.0F))
                        .setBottomLeftRadius(ScreenUtils2.dpToPx(20.0F));
            }
        } else {
            //发送的消息
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(thumbUrl)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20.0F, true, false, true, true)))
                    .into(roundImageView);
            // Outgoing mirror of the incoming shape: the bottom-right corner is square.
            roundImageView.setTopLeftRadius(ScreenUtils2.dpToPx(20.0F))
                    .setTopRightRadius(ScreenUtils2.dpToPx(20.0F))
                    .setBottomRightRadius(ScreenUtils2.dpToPx(0.0F))
                    .setBottomLeftRadius(ScreenUtils2.dpToPx(20.0F));
        }

        // Set on every bind; the handlers read the message field, so they act on the row's current
        // message.
        roundImageView.setOnClickListener(this::onImageClick);
        roundImageView.setOnLongClickListener(this::onImageLongClick);
    }

    /**
     * Returning true consumes the long press, so the tap handler does not also run.
     */
    private boolean onImageLongClick(View view) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    private void onImageClick(View view) {
        Intent intent = new Intent(activity, WatchImageActivity.class);
        // The extra is keyed by IMMessage's simple class name, and WatchImageActivity has to read
        // it under that key.
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        activity.startActivity(intent);
    }

}
