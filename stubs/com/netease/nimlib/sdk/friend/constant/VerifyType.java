// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.constant.VerifyType): how a friend
// request is made. DIRECT_ADD makes both accounts friends at once; VERIFY_REQUEST only sends a
// request (in-process nobody answers it, so no friendship follows).
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD((byte) 1),
    VERIFY_REQUEST((byte) 2);

    private final byte value;

    VerifyType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
