/*
 * Wraps a response made of an int ReturnCode, a Message and a Result list of ResultBean entries.
 * Each entry holds an int ID, a title, a link string, an image URL string, an Enable flag, start
 * and end date strings and an int Type. Fields keep Java defaults until set: 0 and false for
 * primitives, null for strings and the list.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.util.List;

public class CouponCenterBean {

    private int ReturnCode;
    private String Message;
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
     * Title has a getter but no setter in this class. Every other field has both.
     */
    public static class ResultBean {

        /**
         * This ID is an int, while CouponBean uses a String ID, so the two are not directly
         * comparable.
         */
        private int ID;
        private String Title;
        private String LinkUrl1;
        private boolean Enable;
        private String StartDate;
        private String EndDate;
        private String imageUrl;
        private int Type;

        public String getTitle() {
            return Title;
        }


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }


        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public void setLinkUrl1(String LinkUrl1) {
            this.LinkUrl1 = LinkUrl1;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }
    }
}
