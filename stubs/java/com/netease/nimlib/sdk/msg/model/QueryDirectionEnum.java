// Stand-in for the NetEase NIM SDK's QueryDirectionEnum (com.netease.nimlib.sdk.msg.model), which no
// registry serves in a fitting version.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 查询比锚点更早的记录 */
    QUERY_OLD
}
