// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthService): signs an account in
// to / out of the in-process message service. Any non-empty account is accepted.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
