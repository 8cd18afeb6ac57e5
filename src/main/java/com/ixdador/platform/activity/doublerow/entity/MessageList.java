/*
 * Gson model of one chat message in a team-up room; it also tells a multi-type list adapter which
 * row layout to use through getItemType.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 双排房间的一条消息（WangYiChatroom/GetMsgListNew）。
 * type: 0 加入房间 1 退出房间 2 角色名 3 文字 4 房间变更 5 快速加入提示（"文字|房间号"）。
 * 列表里 0、1、4、5 显示为提示行，其余显示为带昵称和时间的消息。
 */
public class MessageList implements MultiItemEntity {

    /** 消息行 */
    public static final int TEXT = 1;
    /** 提示行 */
    public static final int TIPS = 2;

    @SerializedName("id")
    private int id;
    @SerializedName("userid")
    private int userid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("msg")
    private String msg;
    @SerializedName("type")
    private int type;
    /**
     * Kept as the raw string from the reply; nothing here parses it as a date.
     */
    @SerializedName("senddate")
    private String senddate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    @Override
    public int getItemType() {
        // Any type outside 0, 1, 4 and 5, an unknown value such as 7 included, falls through to
        // TEXT. A message with no type field parses as 0 and so renders as a tip row.
        return type == 0 || type == 1 || type == 4 || type == 5 ? TIPS : TEXT;
    }
}
