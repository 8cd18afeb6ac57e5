// Stand-in for the NetEase NIM SDK's AuthService (com.netease.nimlib.sdk.auth), which no registry serves in
// a fitting version. Got from NIMClient.getService; login accepts the account and token that the platform's
// server issued (see NIMClient).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
