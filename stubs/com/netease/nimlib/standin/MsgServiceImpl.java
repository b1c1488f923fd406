// Part of the NetEase IM SDK stand-in (not a vendor class): MsgService of the in-process message
// service. Sending puts the message in the sender's history and, for P2P, a received copy in the
// receiver's history, and tells the receiver's observers.
package com.netease.nimlib.standin;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps all data in ImCore's per-account states and does the network's part by posting work to the
 * main looper. `sendMessage` stores the message at once with status sending. `finishSend` then
 * handles a cancelled upload, the receiver's blacklist and file urls, and `deliver` stores the
 * receiver's copy, raises its unread count and notifies its observers. `store` inserts each
 * message after every entry not newer than it, and the history queries walk those lists by index.
 * Downloads copy a local file url or fetch over HTTP on a daemon thread, then report back on the
 * main looper.
 */
class MsgServiceImpl implements MsgService {

    /** Revoking is refused after this long (code 508). */
    private static final long REVOKE_LIMIT_MS = 2 * 60 * 1000;

    private final ImCore core;

    MsgServiceImpl(ImCore core) {
        this.core = core;
    }

    // ---- sending ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        ImFuture<Void> future = new ImFuture<>();
        if (!(message instanceof IMMessageImpl)) {
            future.fail(414);
            return future;
        }
        IMMessageImpl m = (IMMessageImpl) message;
        String from = m.getFromAccount() != null ? m.getFromAccount() : core.getAccount();
        if (TextUtils.isEmpty(from)) {
            // Nobody is signed in.
            m.setStatus(MsgStatusEnum.fail);
            future.fail(1000);
            return future;
        }
        m.setFromAccount(from);
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.sending);
        // A message takes its time when it is sent (not when it was built), so a conversation keeps the send order.
        m.setTime(core.now());
        if (m.getAttachment() instanceof FileAttachment && m.getAttachStatus() != AttachStatusEnum.cancel) {
            m.setAttachStatus(AttachStatusEnum.transferring);
        }
        synchronized (core) {
            store(core.state(from), m);
        }
        ImCore.postMain(() -> finishSend(m, from, future));
        return future;
    }

    private void finishSend(IMMessageImpl m, String from, ImFuture<Void> future) {
        String to = m.getSessionId();
        boolean p2p = m.getSessionType() == SessionTypeEnum.P2P && !TextUtils.isEmpty(to) && !to.equals(from);
        if (m.getAttachStatus() == AttachStatusEnum.cancel) {
            m.setStatus(MsgStatusEnum.fail);
            core.notify(from, ImCore.STATUS, m);
            future.fail(400);
            return;
        }
        boolean refused;
        synchronized (core) {
            refused = p2p && core.state(to).blacklist.contains(from);
        }
        if (m.getAttachment() instanceof FileAttachment) {
            FileAttachment fa = (FileAttachment) m.getAttachment();
            if (TextUtils.isEmpty(fa.getUrl()) && !TextUtils.isEmpty(fa.getPath())) {
                // "Uploaded": the receiver downloads from the sender's file.
                fa.setUrl(Uri.fromFile(new File(fa.getPath())).toString());
            }
            m.setAttachStatus(AttachStatusEnum.transferred);
        }
        if (refused) {
            m.setInBlackList(true);
            m.setStatus(MsgStatusEnum.fail);
            core.notify(from, ImCore.STATUS, m);
            future.fail(7101);
            return;
        }
        m.setStatus(MsgStatusEnum.success);
        core.notify(from, ImCore.STATUS, m);
        future.success(null);
        notifyRecent(from, m.getSessionType(), m.getSessionId());
        // Team and other non-P2P messages are only stored for the sender and reach no other
        // account here, unlike the SDK, which delivers them to the other members of the session.
        if (p2p) {
            deliver(m, from, to);
        }
    }

    /** Puts the receiver's copy into its history and hands it to its observers. */
    private void deliver(IMMessageImpl m, String from, String to) {
        IMMessageImpl copy = m.copy();
        copy.setSessionId(from);
        copy.setDirect(MsgDirectionEnum.In);
        copy.setStatus(MsgStatusEnum.success);
        copy.setRemoteRead(false);
        copy.setInBlackList(false);
        copy.setLocalExtension(null);
        copy.setAttachment(receivedAttachment(m));
        copy.setAttachStatus(AttachStatusEnum.def);
        synchronized (core) {
            ImCore.AccountState state = core.state(to);
            store(state, copy);
            boolean counts = copy.getConfig() == null || copy.getConfig().enableUnreadCount;
            if (counts && !from.equals(state.chatting)) {
                state.unread.merge(ImCore.AccountState.key(copy.getSessionType(), from), 1, Integer::sum);
            }
        }
        core.notify(to, ImCore.RECEIVE, listOf(copy));
        notifyRecent(to, copy.getSessionType(), from);
    }

    /** Tells the account's conversation-list observers that one conversation changed. */
    private void notifyRecent(String account, SessionTypeEnum type, String sessionId) {
        RecentContact contact;
        synchronized (core) {
            contact = recent(core.state(account), ImCore.AccountState.key(type, sessionId));
        }
        if (contact != null) {
            core.notify(account, ImCore.RECENT, listOf(contact));
        }
    }

    private static RecentContact recent(ImCore.AccountState state, String key) {
        List<IMMessageImpl> list = state.history.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        IMMessageImpl last = list.get(list.size() - 1);
        Integer unread = state.unread.get(key);
        return new RecentContactImpl(key.substring(key.indexOf('/') + 1), last.getSessionType(), last,
                unread == null ? 0 : unread);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>();
        synchronized (core) {
            ImCore.AccountState state = core.current();
            for (String key : state.history.keySet()) {
                RecentContact contact = recent(state, key);
                if (contact != null) {
                    result.add(contact);
                }
            }
        }
        result.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return ImFuture.succeeded(result);
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        synchronized (core) {
            for (int n : core.current().unread.values()) {
                total += n;
            }
        }
        return total;
    }

    /**
     * The receiver's attachment: a custom one goes through its JSON and the registered parser,
     * as on the wire; the others are copied. A file keeps only its url (the sender's file).
     */
    private MsgAttachment receivedAttachment(IMMessageImpl m) {
        MsgAttachment original = m.getAttachment();
        if (original == null) {
            return null;
        }
        MsgAttachment result = null;
        MsgAttachmentParser parser = core.getCustomParser();
        if (m.getMsgType() == MsgTypeEnum.custom && parser != null) {
            try {
                result = parser.parse(original.toJson(true));
            } catch (RuntimeException e) {
                result = null;
            }
        }
        if (result == null) {
            result = deepCopy(original);
        }
        if (result instanceof FileAttachment && original instanceof FileAttachment) {
            FileAttachment in = (FileAttachment) result;
            FileAttachment out = (FileAttachment) original;
            if (TextUtils.isEmpty(in.getUrl())) {
                in.setUrl(out.getUrl());
            }
            in.setPath(null);
            in.setThumbPath(null);
        }
        return result;
    }

    private static MsgAttachment deepCopy(MsgAttachment attachment) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(attachment);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (MsgAttachment) in.readObject();
        } catch (Exception e) {
            return attachment;
        }
    }

    /** Adds the message to its conversation (replacing an entry with the same uuid). */
    private static void store(ImCore.AccountState state, IMMessageImpl m) {
        List<IMMessageImpl> list = state.session(m.getSessionType(), m.getSessionId());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(m.getUuid())) {
                list.remove(i);
                break;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > m.getTime()) {
            at--;
        }
        list.add(at, m);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (!(message instanceof IMMessageImpl)) {
            return ImFuture.failed(414);
        }
        IMMessageImpl m = (IMMessageImpl) message;
        String owner;
        synchronized (core) {
            owner = core.getAccount();
            if (m.getFromAccount() == null) {
                m.setFromAccount(owner);
            }
            m.setTime(core.now()); // as a sent one: saved after another, it shows after it
            store(core.current(), m);
        }
        if (notify) {
            core.notify(owner, ImCore.RECEIVE, listOf(m));
        }
        return ImFuture.succeeded(null);
    }

    // ---- history ----

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        if (anchor != null) {
            synchronized (core) {
                List<IMMessageImpl> list = core.current().session(anchor.getSessionType(), anchor.getSessionId());
                int index = indexOf(list, anchor);
                boolean old = direction != QueryDirectionEnum.QUERY_NEW;
                int from;
                int to;
                if (index >= 0) {
                    from = old ? Math.max(0, index - limit) : index + 1;
                    to = old ? index : (int) Math.min(list.size(), (long) index + 1 + limit);
                } else {
                    int split = splitByTime(list, anchor, old);
                    from = old ? Math.max(0, split - limit) : split;
                    to = old ? split : (int) Math.min(list.size(), (long) split + limit);
                }
                for (int i = from; i < to; i++) {
                    result.add(list.get(i));
                }
            }
            if (!asc) {
                Collections.reverse(result);
            }
        }
        return later(result);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> result = new ArrayList<>();
        if (anchor != null) {
            synchronized (core) {
                List<IMMessageImpl> list = core.current().session(anchor.getSessionType(), anchor.getSessionId());
                int index = indexOf(list, anchor);
                int end = index >= 0 ? index : splitByTime(list, anchor, true);
                for (int i = end - 1; i >= 0 && result.size() < limit; i--) {
                    if (list.get(i).getMsgType() == type) {
                        result.add(list.get(i));
                    }
                }
            }
        }
        return later(result);
    }

    private static int indexOf(List<IMMessageImpl> list, IMMessage anchor) {
        if (anchor.getUuid() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (anchor.getUuid().equals(list.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For an anchor that is not in the history: the first index after the messages older than
     * it. An anchor of time 0 stands for "now" when looking back.
     */
    private static int splitByTime(List<IMMessageImpl> list, IMMessage anchor, boolean old) {
        long time = anchor.getTime();
        if (time <= 0) {
            return old ? list.size() : 0;
        }
        int i = 0;
        while (i < list.size() && (old ? list.get(i).getTime() < time : list.get(i).getTime() <= time)) {
            i++;
        }
        return i;
    }

    private static <T> InvocationFuture<T> later(T value) {
        ImFuture<T> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(value));
        return future;
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        replaceStored(message);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        replaceStored(message);
    }

    private void replaceStored(IMMessage message) {
        if (!(message instanceof IMMessageImpl)) {
            return;
        }
        synchronized (core) {
            List<IMMessageImpl> list = core.current().history.get(ImCore.AccountState.key(message.getSessionType(), message.getSessionId()));
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUuid().equals(message.getUuid())) {
                    list.set(i, (IMMessageImpl) message);
                    return;
                }
            }
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        deleteChattingHistory(message, false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        if (message == null) {
            return;
        }
        synchronized (core) {
            removeFrom(core.current(), message.getUuid());
        }
    }

    private static IMMessageImpl removeFrom(ImCore.AccountState state, String uuid) {
        for (List<IMMessageImpl> list : state.history.values()) {
            for (Iterator<IMMessageImpl> it = list.iterator(); it.hasNext(); ) {
                IMMessageImpl m = it.next();
                if (m.getUuid().equals(uuid)) {
                    it.remove();
                    return m;
                }
            }
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        String me = core.getAccount();
        if (message == null || me == null || !me.equals(message.getFromAccount())) {
            return ImFuture.failed(403);
        }
        if (core.now() - message.getTime() > REVOKE_LIMIT_MS) {
            return ImFuture.failed(508);
        }
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> {
            IMMessageImpl theirs = null;
            String peer = message.getSessionId();
            boolean p2p = message.getSessionType() == SessionTypeEnum.P2P && peer != null && !peer.equals(me);
            synchronized (core) {
                removeFrom(core.state(me), message.getUuid());
                if (p2p) {
                    theirs = removeFrom(core.state(peer), message.getUuid());
                }
            }
            future.success(null);
            if (theirs != null) {
                core.notify(peer, ImCore.REVOKE, new RevokeMsgNotification(theirs, me));
            }
        });
        return future;
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        String me = core.getAccount();
        if (message == null || me == null || TextUtils.isEmpty(sessionId)) {
            return ImFuture.failed(414);
        }
        long time = message.getTime();
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> {
            synchronized (core) {
                List<IMMessageImpl> theirs = core.state(sessionId).history.get(ImCore.AccountState.key(SessionTypeEnum.P2P, me));
                if (theirs != null) {
                    for (IMMessageImpl m : theirs) {
                        if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= time) {
                            m.setRemoteRead(true);
                        }
                    }
                }
            }
            future.success(null);
            core.notify(sessionId, ImCore.RECEIPT, Collections.singletonList(new MessageReceipt(me, time)));
        });
        return future;
    }

    // ---- attachments ----

    @Override
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        ImFuture<Void> future = new ImFuture<>();
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            future.fail(414);
            return future;
        }
        String owner = core.getAccount();
        FileAttachment fa = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(fa.getPath()) && new File(fa.getPath()).exists()) {
            ImCore.postMain(() -> downloaded(owner, message, fa.getPath(), future));
            return future;
        }
        String url = fa.getUrl();
        if (TextUtils.isEmpty(url)) {
            ImCore.postMain(() -> downloadFailed(owner, message, future));
            return future;
        }
        message.setAttachStatus(AttachStatusEnum.transferring);
        String ext = TextUtils.isEmpty(fa.getExtension()) ? "" : "." + fa.getExtension();
        File target = new File(core.storageDir(owner), message.getUuid() + ext);
        Thread worker = new Thread(() -> {
            boolean ok = fetch(url, target);
            ImCore.postMain(() -> {
                if (ok) {
                    downloaded(owner, message, target.getPath(), future);
                } else {
                    downloadFailed(owner, message, future);
                }
            });
        }, "nim-download");
        worker.setDaemon(true);
        worker.start();
        return future;
    }

    private void downloaded(String owner, IMMessage message, String path, ImFuture<Void> future) {
        ((FileAttachment) message.getAttachment()).setPath(path);
        message.setAttachStatus(AttachStatusEnum.transferred);
        syncStored(owner, message);
        core.notify(owner, ImCore.STATUS, message);
        future.success(null);
    }

    private void downloadFailed(String owner, IMMessage message, ImFuture<Void> future) {
        message.setAttachStatus(AttachStatusEnum.fail);
        syncStored(owner, message);
        core.notify(owner, ImCore.STATUS, message);
        future.fail(404);
    }

    /** A message handed around as a copy (e.g. through an Intent) updates the stored one too. */
    private void syncStored(String owner, IMMessage message) {
        synchronized (core) {
            IMMessageImpl stored = core.state(owner).find(message.getUuid());
            if (stored != null && stored != message) {
                stored.setAttachment(message.getAttachment());
                stored.setAttachStatus(message.getAttachStatus());
            }
        }
    }

    private static boolean fetch(String url, File target) {
        try {
            if (url.startsWith("file:") || url.startsWith("/")) {
                String path = url.startsWith("/") ? url : Uri.parse(url).getPath();
                if (path == null || !new File(path).exists()) {
                    return false;
                }
                Files.copy(new File(path).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return true;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public InvocationFuture<Void> cancelUploadAttachment(IMMessage message) {
        if (message != null && message.getAttachStatus() == AttachStatusEnum.transferring
                && message.getStatus() == MsgStatusEnum.sending) {
            // The pending send sees this and fails the message.
            message.setAttachStatus(AttachStatusEnum.cancel);
            return ImFuture.succeeded(null);
        }
        return ImFuture.failed(400);
    }

    // ---- conversations ----

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (core) {
            core.current().chatting = account;
        }
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String owner;
        synchronized (core) {
            owner = core.getAccount();
            if (core.current().unread.remove(ImCore.AccountState.key(sessionType, account)) == null) {
                return;
            }
        }
        notifyRecent(owner, sessionType, account);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        core.setCustomParser(parser);
    }

    /**
     * The notification is only stamped with the sender and time and then reported as sent. It
     * reaches no other account here, unlike the SDK, which delivers a custom notification to its
     * receiver.
     */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = core.getAccount();
        if (notification == null || me == null) {
            return ImFuture.failed(1000);
        }
        notification.setFromAccount(me);
        notification.setTime(core.now());
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(null));
        return future;
    }

    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        // Never reports a hit and ignores the replacement, giving the content back unchanged. The
        // SDK instead checks the text against its local anti-spam word list.
        return new LocalAntiSpamResult(0, content);
    }

    private static <T> List<T> listOf(T m) {
        List<T> list = new ArrayList<>(1);
        list.add(m);
        return list;
    }
}
