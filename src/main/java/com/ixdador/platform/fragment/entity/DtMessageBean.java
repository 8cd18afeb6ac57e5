/*
 * Mutable holder for a response whose payload is a list of message entries. Both the outer bean
 * and the nested ResultBean implement Serializable, so a whole instance, list included, can be
 * written through Java serialization.
 */
package com.ixdador.platform.fragment.entity;

import java.io.Serializable;
import java.util.List;

public class DtMessageBean implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * Null until set; setResult keeps the given list itself, so later changes to that list show
     * through getResult.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Must stay Serializable: serializing the outer bean also writes every element of Result, and
     * an element of a non-serializable type would make that fail with NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        /**
         * ID and TrendsID are strings rather than numbers, so comparisons between entries must use
         * equals, not ==.
         */
        private String ID;
        private String Label;
        /**
         * MsgType is an int with no constant set declared here; its value is whatever the setter
         * or the parsed data supplied.
         */
        private int MsgType;
        /**
         * CreateDate is kept as raw text; no parsing or format check happens here, so ordering
         * entries by it compares strings.
         */
        private String CreateDate;
        private String MsgContent;
        private String TrendsID;
        private String Title;
        private String IconUrl;
        private String NickName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public int getMsgType() {
            return MsgType;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(String MsgContent) {
            this.MsgContent = MsgContent;
        }

        public String getTrendsID() {
            return TrendsID;
        }

        public void setTrendsID(String TrendsID) {
            this.TrendsID = TrendsID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}
