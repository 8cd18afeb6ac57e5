/*
 * Models the my-follows list response: a return code, a message and a list of followed users.
 * Every server field carries a Gson SerializedName annotation. The entries expose getters only,
 * except takeOff, which is the only field with a setter and has no annotation. A list can
 * therefore mark a row as unfollowed in place without removing it.
 */
package com.ixdador.platform.activity.user.follow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关注列表（revision/MyFocusList）。Message 带回总条数。
 */
public class MyFocusListEntity implements Serializable {

    /**
     * Each annotation names the exact JSON key, so the Java field can be renamed without changing
     * the key Gson reads into it.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Gson builds these through the implicit no-arg constructor, so the field initialisers run
     * first. When a key is missing, game stays "" and powerlevel stays 1 instead of null and 0.
     */
    public static class ResultDTO implements Serializable {
        /**
         * 被关注用户ID
         */
        @SerializedName("focususerid")
        private int focususerid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("iconurl")
        private String iconurl;
        /**
         * 神等级图标
         */
        @SerializedName("gradeImageUrl")
        private String gradeImageUrl;
        /**
         * 代练游戏，"无" 表示没有
         */
        @SerializedName("game")
        private String game = "";
        /**
         * 代练等级 1初级 2中级 3高级
         */
        @SerializedName("powerlevel")
        private int powerlevel = 1;
        /**
         * 1 互相关注
         */
        @SerializedName("iseachfocus")
        private int iseachfocus;
        /**
         * 大于0 不接受找Ta代练
         */
        @SerializedName("isclosebtn")
        private int isclosebtn;
        /**
         * 直播房间号，大于0 表示正在直播
         */
        @SerializedName("roomid")
        private int roomid;
        /**
         * 本地状态：true 已取消关注
         */
        private boolean takeOff;

        public int getFocususerid() {
            return focususerid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getGradeImageUrl() {
            return gradeImageUrl;
        }

        public String getGame() {
            return game;
        }

        public int getPowerlevel() {
            return powerlevel;
        }

        public int getIseachfocus() {
            return iseachfocus;
        }

        public int getIsclosebtn() {
            return isclosebtn;
        }

        public int getRoomid() {
            return roomid;
        }

        public boolean isTakeOff() {
            return takeOff;
        }

        public void setTakeOff(boolean takeOff) {
            this.takeOff = takeOff;
        }
    }
}
