// Stand-in for the NetEase NIM SDK's MsgService (com.netease.nimlib.sdk.msg), which no registry serves in a
// fitting version. Got from NIMClient.getService; custom notifications are sent once logged in, history and
// recent contacts report failure (none kept), local clean-ups have nothing to clean.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit);

    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync, String ext);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
