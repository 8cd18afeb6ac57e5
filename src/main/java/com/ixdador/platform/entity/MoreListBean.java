/*
 * Maps a response made of a return code, a message and a list of entries. Each entry has an ID, a
 * BillingPageID, a title, an int type, an image URL, a value string and an int sort key. Every
 * field at both levels has a getter and a setter. Unlike LoadAdBean it is not Serializable.
 */
package com.ixdador.platform.entity;

import java.util.List;

public class MoreListBean {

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

    /**
     * Stores the list as the reference passed in, so later edits to the caller's list show through
     * getResult.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One entry, with the same fields as LoadAdBean.ResultBean minus ButtonTxt, plus BillingPageID
     * and Sort.
     */
    public static class ResultBean {

        private int ID;
        private int BillingPageID;
        private String Title;
        private int Type;
        private String ImgUrl;
        private String Value;
        /**
         * Only stored. This class sorts nothing, so the list keeps the order in which it was set
         * or parsed.
         */
        private int Sort;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getBillingPageID() {
            return BillingPageID;
        }

        public void setBillingPageID(int BillingPageID) {
            this.BillingPageID = BillingPageID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }
    }
}
