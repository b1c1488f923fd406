// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.constant.FriendFieldEnum): the
// friend fields FriendService.updateFriendFields can change.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS,
    EXTENSION
}
