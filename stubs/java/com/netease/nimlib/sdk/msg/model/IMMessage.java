// Stand-in for the NetEase NIM SDK's IMMessage (com.netease.nimlib.sdk.msg.model), which no registry serves
// in a fitting version. The members of a message the app reads.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {

    String getSessionId();

    SessionTypeEnum getSessionType();

    long getTime();

    String getContent();

    Map<String, Object> getRemoteExtension();
}
