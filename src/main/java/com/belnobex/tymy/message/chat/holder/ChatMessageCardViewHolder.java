/*
 * Shows a card message with an icon chosen by card number and a title, both taken from its
 * CardAttachment. Tapping an outgoing card opens its url in WebActivity with the stored token
 * appended. Tapping an incoming card opens a CardDialog whose receive button marks the message as
 * claimed in its local extension, saves it through MsgService and reports it to the listener. Once
 * a card is marked, later taps only show a toast, and one dialog instance is created on first use
 * and reused.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.WebActivity;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.attachment.CardAttachment;
import com.belnobex.tymy.widget.CardDialog;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageCardViewHolder extends ChatMessageDefaultViewHolder {
    public final View cardView;
    public TextView titleText;
    public ImageView iconView;
    public TextView hintText;
    public CardDialog dialog;

    public ChatMessageCardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        cardView = View.inflate(activity, R.layout.chat_message_item_card, null);
        titleText = cardView.findViewById(R.id.tv_content);
        iconView = cardView.findViewById(R.id.iv_icon);
        hintText = cardView.findViewById(R.id.tv_hint);
        flContent.addView(cardView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        CardAttachment attachment = (CardAttachment) message.getAttachment();
        if (attachment == null) return;
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        cardView.setOnClickListener(v -> handleClick(message, attachment, listener, v));
        cardView.setOnLongClickListener(v -> handleLongClick(listener, v));

        // Card numbers 1 to 5 pick their own icons; any other number keeps the first icon.
        int resId = R.mipmap.icon_card_one;
        switch (attachment.getCard()) {
            case 1:
                resId = R.mipmap.icon_card_one;
                break;
            case 2:
                resId = R.mipmap.icon_card_two;
                break;
            case 3:
                resId = R.mipmap.icon_card_three;
                break;
            case 4:
                resId = R.mipmap.icon_card_four;
                break;
            case 5:
                resId = R.mipmap.icon_card_five;
                break;
        }
        iconView.setImageResource(resId);
        titleText.setText(attachment.getTitle());
    }

    private boolean handleLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    private void handleClick(IMMessage message, CardAttachment attachment, ChatMessageAdapter.MessageActionListener listener, View v) {
        if (isIncoming()) {
            showCardDialog(message, attachment.getCard(), listener);
        } else {
            // The token is joined with &, so the url is expected to already carry a query string;
            // the token is read from MmkvStore under the key token.
            WebActivity.startWebActivity(activity, attachment.getUrl() + "&token=" + MmkvStore.getString("token"));
        }
    }

    public final void showCardDialog(IMMessage message, int card, ChatMessageAdapter.MessageActionListener listener) {
        Map<String, Object> localExtension = message.getLocalExtension();
        // onReceiveClick sets viewType to clicked, so any card already received stops here instead
        // of opening the dialog again.
        if (localExtension != null && "clicked".equals(localExtension.get("viewType"))) {
            ToastUtil.showToastBottom(activity, "您领取过了");
            return;
        }
        if (dialog == null) {
            dialog = new CardDialog(activity);
        }
        // The receive listener is replaced on every show, so the reused dialog acts on this tap's
        // message and listener rather than an earlier one's.
        dialog.setReceiveClickListener(v -> onReceiveClick(listener, message, v));
        dialog.setCardImage(card);
        dialog.show();
    }

    private void onReceiveClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message, View v) {
        Map<String, Object> localExtension = message.getLocalExtension();
        // Copies any existing extension into a new map, so its other keys are kept when viewType
        // is set.
        Map<String, Object> map = localExtension != null ? new HashMap<>(localExtension) : new HashMap<>();
        map.put("viewType", "clicked");
        message.setLocalExtension(map);
        // Saving the message stores the mark with the message, not only on this in-memory object.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        listener.onCardReceived(message);
        dialog.dismiss();
    }

}
