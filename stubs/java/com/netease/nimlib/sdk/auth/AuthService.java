// Stand-in for the NetEase NIM SDK's AuthService (com.netease.nimlib.sdk.auth), which no registry serves in
// a fitting version. Got from NIMClient.getService; on this device login always fails.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
