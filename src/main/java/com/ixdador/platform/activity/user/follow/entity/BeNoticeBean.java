/*
 * Models the followers-list response as a return code, a message string and a list of follower
 * entries. The outer fields have getters and setters. Each nested entry exposes only getters,
 * apart from Attention, which also has a setter. That lets a screen update one entry's follow-back
 * state in place without rebuilding the list.
 */
package com.ixdador.platform.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 关注我的人（revision/BeFocusList）。Message 带回总条数。
 */
public class BeNoticeBean implements Serializable {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Serializable as well, because serializing the outer bean also writes every entry in its
     * Result list, and a non-serializable element would make that fail.
     */
    public static class ResultBean implements Serializable {
        /**
         * 粉丝的用户ID
         */
        private int UserID;
        private int FocusUserID;
        private String NickName;
        private String IconUrl;
        private String Sign;
        /**
         * 代练等级，逗号分隔：游戏ID,游戏名,等级（1初级 2中级 3高级）
         */
        private String Level = "";
        /**
         * Unlike Level, it has no field initialiser, so it stays 0 unless the data sets it.
         */
        private int IsCloseBtn;
        /**
         * 1 已回关
         */
        private int Attention;

        public int getUserID() {
            return UserID;
        }

        public int getFocusUserID() {
            return FocusUserID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getSign() {
            return Sign;
        }

        public String getLevel() {
            return Level;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public int getAttention() {
            return Attention;
        }

        public void setAttention(int attention) {
            Attention = attention;
        }
    }
}
