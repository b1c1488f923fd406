// Part of the NetEase IM SDK stand-in (not a vendor class): an entry of an account's conversation
// list, behind com.netease.nimlib.sdk.msg.model.RecentContact.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String recentMessageId;
    int unreadCount;
    private String content;
    private MsgStatusEnum msgStatus;
    private MsgTypeEnum msgType;
    private MsgAttachment attachment;
    private long time;
    private String fromAccount;
    private long tag;
    private Map<String, Object> extension;

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        NimUserInfo info = ImCore.get().findUser(fromAccount);
        return info == null ? null : info.getName();
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    /** Takes the message as the latest of this conversation unless a newer one is already set. */
    @Override
    public boolean setLastMsg(IMMessage msg) {
        if (msg == null || msg.getTime() < time) {
            return false;
        }
        recentMessageId = msg.getUuid();
        content = msg.getContent();
        msgStatus = msg.getStatus();
        msgType = msg.getMsgType();
        attachment = msg.getAttachment();
        time = msg.getTime();
        fromAccount = msg.getFromAccount();
        return true;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "RecentContact{" + contactId + ", unread " + unreadCount + ", \"" + content + "\"}";
    }
}
