// Stand-in for the NetEase NIM SDK's Observer (com.netease.nimlib.sdk), which no registry serves in a
// fitting version. An event observer; the NIM stand-in registers observers but no event ever arrives.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
