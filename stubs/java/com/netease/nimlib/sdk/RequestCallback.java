// Stand-in for the NetEase NIM SDK's RequestCallback (com.netease.nimlib.sdk), which no registry serves in
// a fitting version. The NIM stand-in answers onSuccess or onFailed with its code (see NIMClient).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
