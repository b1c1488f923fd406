/*
 * Implements RecentContact as an entry that holds only local UI data: a draft text and a badge
 * count, each with plain accessors. Every RecentContact method returns a fixed value: null, zero,
 * an empty id or the appCustom type. Its setters and setLastMsg keep nothing, so reading a status,
 * tag or extension after setting it still gives the fixed value.
 */
package app.chat;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class RecentSession implements RecentContact {

    /**
     * Starts at 0 and changes only through setBadgeCount; getUnreadCount never reads it and stays
     * 0.
     */
    public int badgeCount = 0;

    public String draft;

    public RecentSession() {

    }

    @Override
    public String getContactId() {
        // An empty string rather than null, so callers get a non-null id to compare against.
        return "";
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }

    @Override
    public MsgTypeEnum getMsgType() {
        // The only non-default value this class returns, so code that branches on getMsgType sees
        // every such entry as an app custom message.
        return MsgTypeEnum.appCustom;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }

    /**
     * Reports false and keeps no reference to the message.
     */
    @Override
    public boolean setLastMsg(IMMessage msg) {
        return false;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    /**
     * Null until setDraft is called.
     */
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
