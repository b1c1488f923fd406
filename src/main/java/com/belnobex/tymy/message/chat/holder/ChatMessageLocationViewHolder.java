/*
 * Location message row. The constructor inflates the location layout into flContent. Each bind
 * shows the attachment's address and sizes a fixed background image to half the screen width, with
 * the address strip at 38% of the image height. A tap hands the coordinates and address to the NIM
 * UIKit location provider, and a long press goes to the adapter listener.
 */
package com.belnobex.tymy.message.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nim.uikit.common.MsgThumbImageView;
import com.netease.nim.uikit.emoji.ImageUtil;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;

public class ChatMessageLocationViewHolder extends ChatMessageDefaultViewHolder {


    public MsgThumbImageView thumbImageView;
    public TextView addressView;

    public ChatMessageLocationViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View inflate = View.inflate(activity, R.layout.chat_message_item_location, null);
        thumbImageView = inflate.findViewById(R.id.image_view);
        addressView = inflate.findViewById(R.id.tv_address);
        flContent.addView(inflate);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        LocationAttachment attachment = (LocationAttachment) this.message.getAttachment();
        addressView.setText(attachment.getAddress());

        // Bounds are [width, height] for the background resource fitted to getThumbWidth. For
        // example, bounds of {540, 300} give the address view 540 by 114 pixels, because the
        // product is truncated.
        int[] bounds = ImageUtil.getBoundWithLength(getThumbWidth(), R.mipmap.nim_location_bk, true);

        setViewSize(bounds[0], bounds[1], thumbImageView);
        setViewSize(bounds[0], (int) (bounds[1] * 0.38), addressView);

        // The thumbnail is always this bundled resource, never an image of the actual location.
        thumbImageView.loadAsResource(R.mipmap.nim_location_bk, R.drawable.nim_message_item_round_bg);

        // The attachment read in this bind is captured, so a recycled row opens its own
        // coordinates.
        thumbImageView.setOnClickListener(view -> onLocationClick(attachment, view));
        thumbImageView.setOnLongClickListener(this::onLocationLongClick);

    }


    /**
     * The cast truncates the fraction; a screen width of 1081 gives 540.
     */
    public static int getThumbWidth() {
        return (int) (ScreenUtil.screenWidth * 0.5);
    }

    private void onLocationClick(LocationAttachment attachment, View view) {
        // Does nothing without a provider; longitude is passed before latitude.
        if (NimUIKitImpl.getLocationProvider() != null) {
            NimUIKitImpl.getLocationProvider().openMap(activity, attachment.getLongitude(), attachment.getLatitude(), attachment.getAddress());
        }
    }

    /**
     * Always returns true, so a long press never also triggers the tap.
     */
    private boolean onLocationLongClick(View view) {

        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }
}
