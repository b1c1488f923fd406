// Stand-in for the NetEase IM UIKit message helper (com.netease.nim.uikit.common.MessageHelper):
// after a message is revoked it leaves a local tip in the conversation ("你撤回了一条消息" /
// "对方撤回了一条消息") at the revoked message's place, handed to the receive observers.
package com.netease.nim.uikit.common;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.IMMessageImpl;

public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public void onRevokeMessage(IMMessage item, String revokeAccount) {
        if (item == null) {
            return;
        }
        IMMessage message = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        message.setContent(getRevokeTipContent(item, revokeAccount));
        message.setStatus(MsgStatusEnum.success);
        message.setDirect(item.getDirect() == null ? MsgDirectionEnum.In : item.getDirect());
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        if (message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).setTime(item.getTime());
        }
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    public String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String me = NimUIKit.getAccount();
        // For a team session this stub still gives one of these two fixed texts, whereas the
        // NetEase UIKit puts the display name of the member who revoked into the tip.
        if (me != null && me.equals(revokeAccount != null ? revokeAccount : item.getFromAccount())) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
