/*
 * Holds a user id, a nickname and a chat room id as private fields.
 */
package com.ixdador.platform.activity.doublerow.entity;

public class GiftUserData {
    private int userID;
    private String nickName;
    private  int ChatRoomId;
}
