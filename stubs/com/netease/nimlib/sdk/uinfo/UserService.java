// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserService): IM profiles (name,
// avatar, extension) kept by the in-process message service.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {

    /** The known profile of the account, or null. */
    NimUserInfo getUserInfo(String account);

    /** The known profiles among the accounts (unknown ones are left out). */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Changes the signed-in account's own profile. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
