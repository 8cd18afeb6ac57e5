// Stand-in for the NetEase NIM SDK's MsgAttachmentParser (com.netease.nimlib.sdk.msg.attachment), which no
// registry serves in a fitting version. Turns an attachment's JSON back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String json);
}
