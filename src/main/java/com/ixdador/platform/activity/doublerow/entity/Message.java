/*
 * Carries one room chat message as public string fields for room number, nickname, type and text,
 * with getters and setters over the same fields.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {
    /**
     * Type is a String, so compare it with NAMETYPE or TEXTTYPE using equals, not ==.
     */
    public static final String NAMETYPE = "2";
    public static final String TEXTTYPE = "3";
    public String RoomNo;
   
    public String Nickname;
   
    public String Type;
   
    public String Msg;

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String RoomNo) {
        this.RoomNo = RoomNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    private static final long serialVersionUID = 6148117904166170842L;
}
