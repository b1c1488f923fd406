// Part of the NetEase IM SDK stand-in (not a vendor class): the friend entry behind
// com.netease.nimlib.sdk.friend.model.Friend.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

public class FriendImpl implements Friend {
    private final String account;
    String alias;
    Map<String, Object> extension;

    public FriendImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }
}
