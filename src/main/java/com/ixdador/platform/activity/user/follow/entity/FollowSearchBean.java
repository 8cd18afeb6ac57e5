/*
 * Models a follow-search response: a return code, a message and the matching users. Both the outer
 * class and the nested entries have getters only, so nothing outside can change a result after it
 * is built.
 */
package com.ixdador.platform.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索关注用户的结果。
 */
public class FollowSearchBean implements Serializable {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * The field names here are lowercase, unlike the capitalised names in FollowBean's entry, so
     * the two entry types are not interchangeable.
     */
    public static class ResultBean implements Serializable {
        private String nickname;
        private String iconurl;
        private String sign;
        /**
         * 代练等级，逗号分隔：游戏ID,游戏名,等级（1初级 2中级 3高级）
         */
        private String level = "";
        /**
         * 1 不接受找Ta代练
         */
        private int isclosebtn;

        public String getNickname() {
            return nickname;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getSign() {
            return sign;
        }

        public String getLevel() {
            return level;
        }

        public int getIsclosebtn() {
            return isclosebtn;
        }
    }
}
