// Stand-in for the NetEase NIM SDK's Observer (com.netease.nimlib.sdk), which no registry serves in a
// fitting version. An event observer; the NIM stand-in calls it with the notifications addressed to the
// account logged in here.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
