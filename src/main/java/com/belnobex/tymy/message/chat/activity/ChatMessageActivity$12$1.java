/*
 * Receives the result of a message revoke started from ChatMessageActivity$12. On success, the
 * message is deleted from the activity and MessageHelper is told about the revoke, along with the
 * current account. Failures and exceptions only show a toast at the bottom of the screen.
 */
package com.belnobex.tymy.message.chat.activity;

import app.util2.ToastUtil;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.MessageHelper;
import com.netease.nimlib.sdk.RequestCallback;

public class ChatMessageActivity$12$1 implements RequestCallback<Void> {
    public final ChatMessageActivity$12 this$1;

    public ChatMessageActivity$12$1(
            ChatMessageActivity$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The local copy is deleted first, and then the revoke is passed on for the current
        // account.
        this.this$1.this$0.deleteMessage(this.this$1.val$message, false);
        MessageHelper.getInstance().onRevokeMessage(this.this$1.val$message, NimUIKit.getAccount());
    }

    @Override
    public void onFailed(int code) {
        // Code 508 gets its own toast saying that messages sent more than two minutes ago cannot
        // be recalled. Any other code is shown as a number after a generic failure text.
        if (code == 508) {
            ToastUtil.showToastBottom(this.this$1.this$0, "发送时间超过2分钟的消息，不能被撤回");
        } else {
            ToastUtil.showToastBottom(this.this$1.this$0, "撤回失败:" + code);
        }
    }

    @Override
    public void onException(Throwable throwable) {
        ToastUtil.showToastBottom(this.this$1.this$0, "撤回失败");
    }
}
