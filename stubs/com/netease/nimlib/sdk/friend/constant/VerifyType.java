// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.constant.VerifyType): how a friend
// request is made. DIRECT_ADD makes both accounts friends at once.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD((byte) 1);

    private final byte value;

    VerifyType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
