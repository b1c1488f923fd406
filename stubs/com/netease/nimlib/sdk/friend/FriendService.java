// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendService): the signed-in
// account's friends (with alias), blacklist and per-peer message notification switch, kept by
// the in-process message service.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

public interface FriendService {

    InvocationFuture<Void> addFriend(AddFriendData data);

    boolean isMyFriend(String account);

    Friend getFriendByAccount(String account);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);

    boolean isInBlackList(String account);

    /** Whether messages of this peer raise notifications (default true). */
    boolean isNeedMessageNotify(String account);

    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
