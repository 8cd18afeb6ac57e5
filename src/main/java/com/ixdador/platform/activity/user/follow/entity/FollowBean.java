/*
 * Models the follow or block list response as a return code, a message and a list of user entries.
 * The outer class has getters and setters for all three fields. The nested entries expose getters
 * only, so code that holds an entry cannot change it through this class.
 */
package com.ixdador.platform.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 关注/拉黑列表（revision/BlackUserList）。Message 带回总条数。
 */
public class FollowBean implements Serializable {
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
     * Serializable so that the outer bean, which holds a List of these, can itself be written
     * through Java serialization.
     */
    public static class ResultBean implements Serializable {
        private int FocusUserID;
        /**
         * 拉黑列表里的用户ID
         */
        private int MemberUserID;
        private String NickName;
        private String IconUrl;
        private String Sign;
        /**
         * 神等级图标
         */
        private String gradeimageurl;
        /**
         * 代练等级，逗号分隔：游戏ID,游戏名,等级（1初级 2中级 3高级）
         */
        private String Level = "";
        /**
         * 1 不接受找Ta代练
         */
        private int IsCloseBtn;
        /**
         * 1 有正在代练的订单
         */
        private int Online;

        public int getFocusUserID() {
            return FocusUserID;
        }

        public int getMemberUserID() {
            return MemberUserID;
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

        public String getGradeimageurl() {
            return gradeimageurl;
        }

        /**
         * Returns the raw comma-separated string; splitting it into game ID, game name and level,
         * and handling a shorter string, is left to the caller.
         */
        public String getLevel() {
            return Level;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public int getOnline() {
            return Online;
        }
    }
}
