/*
 * Process-wide holder for the current room's state: ids, game and position values, a stamp, flags
 * and the active NERtcVoiceRoom instance. Every member is static, so all code in the app reads and
 * overwrites the same values, and nothing here synchronizes access across threads. The getters and
 * setters add no checks, and the public fields can equally be written directly.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

public class RoomData {
    /**
     * type, roomId and fzPic start as empty strings and operationType as "1". chatRoomId, gameId,
     * position and existRoom start null, and userId and stamp start at 0.
     */
    public   static String type ="";
  public static String roomId = "";
  public static String chatRoomId;
  public static int userId;
  public static String operationType ="1";
  public static String gameId;
  public static String position;
  public static String existRoom;
  public static long stamp;

    public static long getStamp() {
        return stamp;
    }

    public static void setStamp(long stamp) {
        RoomData.stamp = stamp;
    }

    public static String getExistRoom() {
        return existRoom;
    }

    public static void setExistRoom(String existRoom) {
        RoomData.existRoom = existRoom;
    }

    public static String getFzPic() {
        return fzPic;
    }

    public static void setFzPic(String fzPic) {
        RoomData.fzPic = fzPic;
    }

    public static String fzPic ="";
  /**
   * This static reference keeps the voice room object reachable until it is replaced or set to
   * null, independent of any screen's lifetime.
   */
  public static NERtcVoiceRoom voiceRoom;

    public static NERtcVoiceRoom getVoiceRoom() {
        return voiceRoom;
    }

    public static void setVoiceRoom(NERtcVoiceRoom voiceRoom) {
        RoomData.voiceRoom = voiceRoom;
    }

    public static boolean needFloating = false;
    /**
     * sucRoom has no accessor and is read or written only through the public field.
     */
    public static boolean sucRoom = false;

    public static boolean isNeedFloating() {
        return needFloating;
    }

    public static void setNeedFloating(boolean needFloating) {
        RoomData.needFloating = needFloating;
    }

    public static int getUserId() {
        return userId;
    }

    public static void setUserId(int userId) {
        RoomData.userId = userId;
    }

    public static String getOperationType() {
        return operationType;
    }

    public static void setOperationType(String operationType) {
        RoomData.operationType = operationType;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        RoomData.type = type;
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setGameId(String gameId) {
        RoomData.gameId = gameId;
    }

    public static String getPosition() {
        return position;
    }

    public static void setPosition(String position) {
        RoomData.position = position;
    }

    public static String getChatRoomId() {
        return chatRoomId;
    }

    public static void setChatRoomId(String chatRoomId) {
        RoomData.chatRoomId = chatRoomId;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static void setRoomId(String roomId) {
        RoomData.roomId = roomId;
    }
}
