// Stand-in for the NetEase NIM SDK's RecentContact (com.netease.nimlib.sdk.msg.model), which no registry
// serves in a fitting version. With no IM service the recent-contact query never returns any.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {

    String getContactId();

    String getFromAccount();

    String getFromNick();

    String getContent();

    int getUnreadCount();
}
