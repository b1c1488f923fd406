// Part of the NetEase IM SDK stand-in (not a vendor class): AuthService of the in-process message
// service. Any non-empty account signs in (tokens are not checked: there is no IM server).
package com.netease.nimlib.standin;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthServiceImpl implements AuthService {
    private final ImCore core;

    AuthServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return ImFuture.failed(302);
        }
        core.login(info.getAccount());
        return ImFuture.succeeded(info);
    }

    @Override
    public void logout() {
        core.logout();
    }
}
