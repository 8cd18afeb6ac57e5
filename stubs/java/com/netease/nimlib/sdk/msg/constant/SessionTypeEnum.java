// Stand-in for the NetEase NIM SDK's SessionTypeEnum (com.netease.nimlib.sdk.msg.constant), which no
// registry serves in a fitting version. Only the session type the app uses.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** 单聊 */
    P2P(0);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
