/*
 * Handles a click on a CustomAlertDialog item, holding the activity and the message it was created
 * for. It checks connectivity first. Only when a network is available does it ask MsgService to
 * revoke the message, with ChatMessageActivity$12$1 receiving the result. Offline, it shows a
 * network-unavailable toast and sends no request.
 */
package com.belnobex.tymy.message.chat.activity;

import app.util.NetworkUtils;
import app.util2.ToastUtil;

import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;

public class ChatMessageActivity$12 implements CustomAlertDialog.onSeparateItemClickListener {
    public final ChatMessageActivity this$0;
    public final IMMessage val$message;

    public ChatMessageActivity$12(ChatMessageActivity activity, IMMessage iMMessage) {
        this.this$0 = activity;
        this.val$message = iMMessage;
    }

    @Override
    public void onClick() {
        if (NetworkUtils.isNetworkAvailable(this.this$0)) {
            // The revoke is asynchronous. The callback is given this handler so that it can reach
            // the activity and the message when the result arrives.
            NIMClient.getService(MsgService.class).revokeMessage(this.val$message).setCallback(new ChatMessageActivity$12$1(this));
        } else {
            ToastUtil.showToastResId(this.this$0, R.string.network_is_not_available);
        }
    }
}
