// Stand-in for the NetEase NIM SDK's InvocationFuture (com.netease.nimlib.sdk), which no registry serves in
// a fitting version. The result of an asynchronous SDK call, handed to the callback set here.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
