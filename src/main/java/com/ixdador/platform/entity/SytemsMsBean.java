/*
 * Holds a system-message reply: an integer return code, a message text and a list of message
 * entries, each with a body, creation date, ID, read flag and title. Message and Result start as
 * an empty string and an empty list, so reading them before any setter runs gives no null. A
 * setter can still store null there. The nested MailListBean also carries RelaFeedBackID, which
 * has a getter and no setter.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */

public class SytemsMsBean implements Serializable {
    /**
     * ReturnCode : 1
     * Message :
     * Result : [{"Body":"dad","CreateDate":"2017-08-15 16:07:25","ID":"8044","IsRead":false,"Title":"adafds"}]
     */


    private int ReturnCode;
    /**
     * Defaults to an empty string instead of null, so callers may read it straight away;
     * setMessage(null) undoes this.
     */
    private String Message = "";
    /**
     * Starts as an empty ArrayList, so iterating before setResult runs loops zero times and does
     * not throw.
     */
    private List<MailListBean> Result = new ArrayList<>();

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

    public List<MailListBean> getResult() {
        return Result;
    }

    public void setResult(List<MailListBean> Result) {
        this.Result = Result;
    }

    /**
     * One message entry; ID and CreateDate are kept as strings, so CreateDate such as the sample
     * above is not parsed into a date here.
     */
    public static class MailListBean implements Serializable {
        /**
         * Body : dad
         * CreateDate : 2017-08-15 16:07:25
         * ID : 8044
         * IsRead : false
         * Title : adafds
         */
        private String Body;
        private String CreateDate;
        private String ID;
        /**
         * Not present in the sample above and readable only through getRelaFeedBackID, so it stays
         * 0 unless something writes the field directly.
         */
        private int RelaFeedBackID;
        private boolean IsRead;
        private String Title;

        public int getRelaFeedBackID() {
            return RelaFeedBackID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public boolean isIsRead() {
            return IsRead;
        }

        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getBody() {
            return Body;
        }

        public void setBody(String Body) {
            this.Body = Body;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
