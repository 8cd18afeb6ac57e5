/*
 * Holds an agent search reply: a numeric return code, a message and a list of Result entries, each
 * describing one agent with two ids, a name, a nickname, an icon address and a level. Both classes
 * are plain holders whose setters store values unchecked. The nested Result also implements
 * Serializable, which Java serialization of the outer list requires.
 */
package com.ixdador.platform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商户代理搜索结果
 */
public class AgentSearchData implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * Stays null until set, so code reading the list must check for null as well as for an empty
     * list.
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

    /**
     * Static, so instances can be built without an outer AgentSearchData, as reflective object
     * creation needs.
     */
    public static class Result implements Serializable {
        private int FocusId;
        private int FocusUserID;
        private String Name;
        private String Nickname;
        private String IconUrl;
        private String Level;

        public int getFocusId() {
            return FocusId;
        }

        public void setFocusId(int FocusId) {
            this.FocusId = FocusId;
        }

        public int getFocusUserID() {
            return FocusUserID;
        }

        public void setFocusUserID(int FocusUserID) {
            this.FocusUserID = FocusUserID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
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
