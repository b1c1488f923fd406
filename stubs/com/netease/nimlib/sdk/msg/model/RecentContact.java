// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.RecentContact): one entry of an
// account's conversation list: the peer, the last message and the unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {

    String getContactId();

    String getRecentMessageId();

    int getUnreadCount();

    SessionTypeEnum getSessionType();

    String getContent();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    long getTime();

    String getFromAccount();

    String getFromNick();

    long getTag();

    void setTag(long tag);

    boolean setLastMsg(IMMessage msg);

    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
