/*
 * Shows a business-card message whose getBizcard_wechat value is either displayed or masked with
 * asterisks, with a copy or unlock action on tap. The adapter's select mode is read into
 * copyEnabled at construction and again on each bind. For incoming cards it decides whether the
 * value is revealed and copyable or hidden behind the unlock tip; outgoing cards always show the
 * value and copy it on tap. A tap either copies the raw value to the clipboard and shows a toast,
 * or asks the listener to unlock the contact.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util2.ToastUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.attachment.BizcardAttachment;

public class ChatMessageBizcardViewHolder extends ChatMessageDefaultViewHolder {

    public boolean copyEnabled = false;
    public final View contentView;
    public TextView wechatText;
    public ClipboardManager clipboardManager;
    public TextView copyText;
    public View paddingBox;
    public FrameLayout unlockTip;

    public ChatMessageBizcardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        contentView = View.inflate(activity, R.layout.chat_message_item_bizcard, null);
        wechatText = contentView.findViewById(R.id.tv_bizcard_wechat);
        copyText = contentView.findViewById(R.id.tv_copy);
        paddingBox = contentView.findViewById(R.id.v_padding_box);
        unlockTip = contentView.findViewById(R.id.fl_unlock_tip);
        flContent.addView(contentView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);

        copyEnabled = adapter.isSelectMode();
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        BizcardAttachment attachment = (BizcardAttachment) message.getAttachment();
        // A missing attachment ends the bind before any text or click handler is set.
        if (attachment == null) return;
        ChatMessageAdapter mAdapter = adapter;
        if (mAdapter != null) {
            // Refreshed on every bind because the adapter's select mode can differ from what it
            // was when this holder was built.
            copyEnabled = mAdapter.isSelectMode();
        }
        if (isIncoming()) {
            paddingBox.setVisibility(View.GONE);
            //根据selectMode来判断此名片是否可以复制
            if (copyEnabled) {
                copyText.setText("复制");
                if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                    wechatText.setText(attachment.getBizcard_wechat());
                } else {
                    // An empty value gets the same mask as a locked one.
                    wechatText.setText("*********");
                }
                unlockTip.setVisibility(View.GONE);
            } else {
                wechatText.setText("*********");
                copyText.setText("解锁");
                unlockTip.setVisibility(View.VISIBLE);
            }
        } else {
            // Outgoing cards keep the padding box visible and never show the unlock tip.
            paddingBox.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                wechatText.setText(attachment.getBizcard_wechat());
            } else {
                wechatText.setText("*********");
            }
            unlockTip.setVisibility(View.GONE);
        }
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        // The handler captures this attachment and the listener as they were at bind time, but
        // reads copyEnabled only when tapped.
        contentView.setOnClickListener(v -> handleClick(attachment, listener, v));
    }

    private void handleClick(BizcardAttachment attachment, ChatMessageAdapter.MessageActionListener listener, View v) {
        if (isIncoming()) {
            if (copyEnabled) {
                // The clipboard service is fetched on the first copy and kept for later taps.
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // The raw attachment value is copied, not the asterisk mask shown when it is
                // empty.
                ClipData clip = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
                clipboardManager.setPrimaryClip(clip);
                showToast("复制成功");
            } else {
                listener.onUnlockContactClick(message);
            }
        } else {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clip = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
            clipboardManager.setPrimaryClip(clip);
            showToast("复制成功");
        }
    }

    /**
     * Any exception raised while showing the toast is swallowed, so a completed copy is not
     * followed by a crash.
     */
    public final void showToast(String str) {
        try {
            ToastUtil.showToastBottom(App.getInstance(), str);
        }catch (Exception e){

        }
    }
}
