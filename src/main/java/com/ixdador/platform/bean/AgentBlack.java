/*
 * Holds the decoded blacklist reply for merchant agents: a return code, a message and a list of
 * blocked members. Each member has an int member id, a nickname, an icon URL and a level kept as
 * text. The reply and its entries implement Serializable.
 */
package com.ixdador.platform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商户代理黑名单
 */
public class AgentBlack implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * The field and its nested type are both named Result; in List<Result>, the name refers to the
     * nested class.
     */
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result implements Serializable {
        private int MemberUserID;
        private String NickName;
        private String IconUrl;
        /**
         * Level is a String, so ordering levels needs parsing; nothing here converts it.
         */
        private String Level;

        public int getMemberUserID() {
            return MemberUserID;
        }

        public void setMemberUserID(int MemberUserID) {
            this.MemberUserID = MemberUserID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

    }
}
