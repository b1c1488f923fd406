/*
 * Shows a tip or notice chat message as a centred grey line with no avatars or status. The
 * constructor inflates the tip body into the base holder's content frame, and bindMessage fills
 * the text and restyles the row. The text comes from the "content" key of the remote extension,
 * falling back to the message content. A long press is passed to the adapter's listener when one
 * is set.
 */
package com.belnobex.tymy.message.chat.holder;

import app.util.ScreenUtils2;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;

import java.util.Map;

/**
 * 提示消息
 *
 */
public class ChatMessageTipViewHolder extends ChatMessageDefaultViewHolder {
    public TextView tipText;

    public ChatMessageTipViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // 具体Body布局从这里填充
        View body = View.inflate(activity, R.layout.chat_message_item_tip, null);
        tipText = body.findViewById(R.id.tv_text);
        flContent.addView(body);
    }

    private boolean onTipLongClicked(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        // When the chosen text is non-empty, the setText further down replaces what this call put
        // into tipText.
        MoonUtil.identifyFaceExpression(activity, tipText, message.getContent(), ImageSpan.ALIGN_BOTTOM);

        tipText.setOnLongClickListener(v -> {
            return onTipLongClicked(v);
        });

        Map<String, Object> data = message.getRemoteExtension();
        String text = "";
        if (data != null && !data.isEmpty()) {
            // The value is cast directly, so a non-String "content" entry throws
            // ClassCastException. A null or missing entry falls through to the fallback below.
            text = (String) data.get("content");
        }
        if (TextUtils.isEmpty(text)) {
            text = message.getContent();
        }

        if (!TextUtils.isEmpty(text)) {
            tipText.setText(text);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }

        // 隐藏不需要的元素
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);

        // 隐藏状态
        tvStatus.setVisibility(View.GONE);

        // 更改布局样式
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        // The start and end alignment rules are cleared before centring, so llBody no longer hugs
        // either side of the row.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        flContent.setBackgroundResource(R.drawable.shape_chat_account_bg);
        tipText.setTextColor(activity.getResources().getColor(R.color.color_999999));
        // The padding is 8dp left and right and 3dp top and bottom, converted to pixels.
        tipText.setPadding(ScreenUtils2.dpToPx(8.0F), ScreenUtils2.dpToPx(3.0F), ScreenUtils2.dpToPx(8.0F), ScreenUtils2.dpToPx(3.0F));
    }
}
