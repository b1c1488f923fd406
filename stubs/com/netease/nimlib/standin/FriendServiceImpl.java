// Part of the NetEase IM SDK stand-in (not a vendor class): FriendService of the in-process message
// service, acting on the signed-in account's friends, blacklist and notification switches.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

class FriendServiceImpl implements FriendService {
    private final ImCore core;

    FriendServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = core.getAccount();
        if (me == null || data == null || data.getAccount() == null) {
            return ImFuture.failed(414);
        }
        // Only DIRECT_ADD changes state here, making the two accounts each other's friends at once
        // with no server. Other verify types just succeed, while the SDK sends them to the other
        // account as requests.
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            synchronized (core) {
                ImCore.AccountState mine = core.state(me);
                if (!mine.friends.containsKey(data.getAccount())) {
                    mine.friends.put(data.getAccount(), new FriendImpl(data.getAccount()));
                }
                ImCore.AccountState theirs = core.state(data.getAccount());
                if (!theirs.friends.containsKey(me)) {
                    theirs.friends.put(me, new FriendImpl(me));
                }
            }
        }
        return later();
    }

    @Override
    public boolean isMyFriend(String account) {
        synchronized (core) {
            return account != null && core.current().friends.containsKey(account);
        }
    }

    @Override
    public Friend getFriendByAccount(String account) {
        synchronized (core) {
            return account == null ? null : core.current().friends.get(account);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        synchronized (core) {
            FriendImpl friend = account == null ? null : core.current().friends.get(account);
            if (friend == null) {
                return ImFuture.failed(404);
            }
            if (fields != null) {
                for (Map.Entry<FriendFieldEnum, Object> e : fields.entrySet()) {
                    if (e.getKey() == FriendFieldEnum.ALIAS) {
                        friend.alias = e.getValue() == null ? null : String.valueOf(e.getValue());
                    } else if (e.getKey() == FriendFieldEnum.EXTENSION && (e.getValue() == null || e.getValue() instanceof Map)) {
                        friend.extension = (Map<String, Object>) e.getValue();
                    }
                }
            }
        }
        return later();
    }

    @Override
    public boolean isInBlackList(String account) {
        synchronized (core) {
            return account != null && core.current().blacklist.contains(account);
        }
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        synchronized (core) {
            return !core.current().muted.contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        synchronized (core) {
            if (notify) {
                core.current().muted.remove(account);
            } else if (account != null) {
                core.current().muted.add(account);
            }
        }
        return later();
    }

    /**
     * Succeeds on the main thread with no server round trip and never fails, unlike the SDK, whose
     * future reports the server's answer.
     */
    private static InvocationFuture<Void> later() {
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(null));
        return future;
    }
}
