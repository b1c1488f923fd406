// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum): the
// profile fields UserService.updateUserInfo can change.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    SIGNATURE,
    GENDER,
    EMAIL,
    BIRTHDAY,
    MOBILE,
    EXTEND
}
