// Stand-in for the NetEase NIM SDK's AbortableFuture (com.netease.nimlib.sdk), which no registry serves in
// a fitting version. An InvocationFuture that can be aborted before its callback runs.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
