/*
 * Builds JSON payloads for NIM SDK custom notifications and sends them peer-to-peer to one
 * account. Each public method fills a JSONObject with a fixed or given msgType plus its own
 * fields, then hands it to send(), which wraps it in a CustomNotification. Nothing is returned,
 * and failures are only logged. A null or empty account sends nothing.
 */
package com.ixdador.platform.utils;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 云信自定义通知 (JSON content; the receivers read msgType first):
 * msgType 1 订单消息, 3 系统消息, 6 双排邀请, 7 验收码点赞/评论.
 */
public class SendMessageUtil {

    private static void send(String account, JSONObject content) {
        if (TextUtils.isEmpty(account)) return;
        try {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setContent(content.toString());
            // false lets the notification also reach a receiver who is offline, once they come
            // online, instead of being dropped.
            notification.setSendToOnlineUserOnly(false);
            // The timestamp is the sender's own clock in milliseconds.
            notification.setTime(System.currentTimeMillis());
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        } catch (Throwable e) {
            // No IM session (not logged in to the IM service): nothing is sent.
            LogUtil.e("sendCustomNotification: " + e.getMessage());
        }
    }

    /**
     * 订单状态消息 (发布/接手/编辑/删除订单)
     */
    public static void sendMessage(String account, String msg, String killName, String killPic, String killZone,
                                   String killLevel, String killAcceptCount, String killGradle, String killUserId,
                                   String killCreatUserId, String killCreatUserName, String killCreatUserImg,
                                   String msgInfo, String msgType, String gameImg, String serverName,
                                   String inGoodPrice, String isPub, String title, String serialNo,
                                   String chatMode, String chatType, String msgInfo2) {
        try {
            JSONObject o = new JSONObject();
            // A null or empty msgType defaults to 1, and "3" becomes the number 3. A non-numeric
            // value throws NumberFormatException, which is caught below, so nothing is sent.
            o.put("msgType", TextUtils.isEmpty(msgType) ? 1 : Integer.parseInt(msgType));
            // Android's JSONObject.put with a null value removes the key, so null arguments are
            // left out of the payload rather than sent as JSON null.
            o.put("msg", msg);
            o.put("killName", killName);
            o.put("killPic", killPic);
            o.put("killZone", killZone);
            o.put("killLevel", killLevel);
            o.put("killAcceptCount", killAcceptCount);
            o.put("killGradle", killGradle);
            o.put("killUserId", killUserId);
            o.put("killCreatUserId", killCreatUserId);
            o.put("killCreatUserName", killCreatUserName);
            o.put("killCreatUserImg", killCreatUserImg);
            o.put("msgInfo", msgInfo);
            o.put("msgInfo2", msgInfo2);
            o.put("gameImg", gameImg);
            o.put("serverName", serverName);
            o.put("inGoodPrice", inGoodPrice);
            o.put("isPub", isPub);
            o.put("title", title);
            // The key SerialNo starts with a capital letter and has the same spelling in
            // sendSysMessage2.
            o.put("SerialNo", serialNo);
            o.put("chatMode", chatMode);
            o.put("chatType", chatType);
            send(account, o);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单聊天系统消息
     */
    public static void sendSysMessage2(String account, String serialNo, String chatMessage, String title) {
        try {
            JSONObject o = new JSONObject();
            o.put("msgType", 3);
            o.put("SerialNo", serialNo);
            o.put("chatMessage", chatMessage);
            o.put("title", title);
            send(account, o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 双排房间邀请
     */
    public static void sendDoubleRowSysMessage(String account, String gameId, String roomId, long stamp,
                                               String fzName, String fzPic) {
        try {
            JSONObject o = new JSONObject();
            o.put("msgType", 6);
            o.put("gameId", gameId);
            o.put("roomId", roomId);
            // stamp is sent as a JSON number, unlike the string ids around it.
            o.put("stamp", stamp);
            o.put("fzName", fzName);
            o.put("fzPic", fzPic);
            send(account, o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验收码被点赞/评论
     */
    public static void sendAcceptanceSysMessage(String account) {
        try {
            JSONObject o = new JSONObject();
            o.put("msgType", 7);
            // Appending "" makes fromUserId go out as a JSON string; for example, 42 becomes "42".
            o.put("fromUserId", Util.getUserId() + "");
            o.put("fromNickName", Util.getNickName());
            send(account, o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
