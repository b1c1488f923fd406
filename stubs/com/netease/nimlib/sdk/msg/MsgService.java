// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MsgService): sending and the current
// account's local history, implemented by the in-process message service
// (com.netease.nimlib.standin.ImCore). Calls act for the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /** setChattingAccount value: the user is in no chat (every session counts unread). */
    String MSG_CHATTING_ACCOUNT_NONE = null;
    /** setChattingAccount value: the user is looking at all sessions (no notifications). */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * Sends the message from its from-account (the signed-in account unless set otherwise): it
     * goes into the sender's history and, for P2P, into the receiver's history, and the
     * receiver's receive observers get it.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Keeps the message in the current account's history only; notify passes it to the receive observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /** Up to limit messages of the anchor's session before (QUERY_OLD) or after it; asc gives time order. An empty anchor of time 0 means "from the newest". */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Up to limit messages of one type in the anchor's session, older than the anchor, newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    void updateIMMessage(IMMessage message);

    void updateIMMessageStatus(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    /** Only the sender may revoke, within 2 minutes (else code 508). */
    InvocationFuture<Void> revokeMessage(IMMessage message);

    /** Tells the peer that everything up to this message was read. */
    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    /** Copies the file of a received message into this account's storage. */
    InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    InvocationFuture<Void> cancelUploadAttachment(IMMessage message);

    /** The conversation on screen: its unread count is cleared and stays 0 while it is open. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The current account's conversations, newest first, each with its last message and unread count. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** No local word list is loaded, so nothing is hit: operator 0 and the text as given. */
    LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);
}
