// Part of the NetEase IM SDK stand-in (not a vendor class): the message object behind
// com.netease.nimlib.sdk.msg.model.IMMessage. Each account's history holds its own copy.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds every message field in plain fields that the services read and write directly. `create`
 * stamps a random uuid with the dashes stripped, the signed-in account and a strictly increasing
 * time from ImCore. `copy` gives a separate object with its own extension and payload maps.
 * `isTheSame` compares only uuids, so a copy matches the message it was made from. `getFromNick`
 * reads the current profile from ImCore on each call, so a later profile change also shows on old
 * messages.
 */
public class IMMessageImpl implements IMMessage {

    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private String content;
    private long time;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private boolean remoteRead;
    private boolean inBlackList;
    private NIMAntiSpamOption antiSpamOption;
    private boolean clientAntiSpam;
    private String env;
    private boolean empty;

    /** A new outgoing message of the signed-in account. */
    public static IMMessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        IMMessageImpl message = new IMMessageImpl();
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.sessionId = sessionId;
        message.sessionType = sessionType == null ? SessionTypeEnum.P2P : sessionType;
        message.msgType = msgType;
        message.fromAccount = ImCore.get().getAccount();
        message.time = ImCore.get().now();
        return message;
    }

    /** A field-by-field copy (maps copied, attachment shared). */
    public IMMessageImpl copy() {
        IMMessageImpl c = new IMMessageImpl();
        c.uuid = uuid;
        c.sessionId = sessionId;
        c.sessionType = sessionType;
        c.fromAccount = fromAccount;
        c.msgType = msgType;
        c.status = status;
        c.direct = direct;
        c.content = content;
        c.time = time;
        c.attachment = attachment;
        c.attachStatus = attachStatus;
        c.config = config;
        c.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        c.localExtension = localExtension == null ? null : new HashMap<>(localExtension);
        c.pushContent = pushContent;
        c.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        c.remoteRead = remoteRead;
        c.inBlackList = inBlackList;
        c.antiSpamOption = antiSpamOption;
        c.clientAntiSpam = clientAntiSpam;
        c.env = env;
        c.empty = empty;
        return c;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        NimUserInfo info = ImCore.get().findUser(fromAccount);
        return info == null ? null : info.getName();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    @Override
    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return antiSpamOption;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    @Override
    public void setClientAntiSpam(boolean hit) {
        this.clientAntiSpam = hit;
    }

    @Override
    public boolean isClientAntiSpam() {
        return clientAntiSpam;
    }

    @Override
    public void setEnv(String env) {
        this.env = env;
    }

    @Override
    public String getEnv() {
        return env;
    }

    /** True for a query anchor made by MessageBuilder.createEmptyMessage. */
    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    @Override
    public String toString() {
        return "IMMessage{" + uuid + ", " + fromAccount + " -> " + sessionId + ", " + msgType + ", " + direct + ", "
                + status + ", \"" + content + "\"}";
    }
}
