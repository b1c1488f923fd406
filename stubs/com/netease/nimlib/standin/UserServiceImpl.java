// Part of the NetEase IM SDK stand-in (not a vendor class): UserService of the in-process message
// service. Profiles are shared by all accounts; an account edits only its own.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads profiles from ImCore; fetchUserInfo leaves out unknown accounts and completes on the main
 * thread. updateUserInfo fails with code 1000 when nobody is signed in, otherwise stores each
 * value via String.valueOf in the signed-in account's profile, creating it if needed; null clears
 * a field.
 */
class UserServiceImpl implements UserService {
    private final ImCore core;

    UserServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return core.findUser(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                NimUserInfo info = core.findUser(account);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        ImFuture<List<NimUserInfo>> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(result));
        return future;
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = core.getAccount();
        if (me == null) {
            return ImFuture.failed(1000);
        }
        synchronized (core) {
            NimUserInfoImpl info = core.userForUpdate(me);
            if (fields != null) {
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    String value = e.getValue() == null ? null : String.valueOf(e.getValue());
                    switch (e.getKey()) {
                        case Name:
                            info.name = value;
                            break;
                        case AVATAR:
                            info.avatar = value;
                            break;
                        case SIGNATURE:
                            info.signature = value;
                            break;
                        case GENDER:
                            info.gender = value;
                            break;
                        case EMAIL:
                            info.email = value;
                            break;
                        case BIRTHDAY:
                            info.birthday = value;
                            break;
                        case MOBILE:
                            info.mobile = value;
                            break;
                        case EXTEND:
                            info.extension = value;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(null));
        return future;
    }
}
