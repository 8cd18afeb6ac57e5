/*
 * Gson model of the friend-list reply used when inviting friends into a team-up room: status
 * fields plus a list of friends, each carrying a local check flag for multi-select.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 好友列表（邀请好友进组排房间）
 */
public class FriendsData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the reply has no Result key.
     */
    @SerializedName("Result")
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        Result = result;
    }

    /**
     * Result has only the implicit no-arg constructor, so Gson keeps the "" default of iconurl
     * when the key is absent. check has no annotation, so Gson would fill it from a JSON key named
     * check if one were sent.
     */
    public static class Result {
        @SerializedName("id")
        private int id;
        /** 好友的网易云信账号 */
        @SerializedName("uid")
        private String uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("iconurl")
        private String iconurl = "";
        /** 本地勾选状态 */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIconurl() {
            // Also maps an explicit JSON null to "", so callers never get null from this getter.
            return iconurl == null ? "" : iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
