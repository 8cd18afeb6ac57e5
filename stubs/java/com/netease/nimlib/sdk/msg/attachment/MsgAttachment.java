// Stand-in for the NetEase NIM SDK's MsgAttachment (com.netease.nimlib.sdk.msg.attachment), which no
// registry serves in a fitting version. A custom message attachment written out as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
