/*
 * Parses a reply with two typed lists: Result1 holds ResultBean1 entries with a Number, a
 * CreateDate and a Memo, and Result holds ResultBean entries with MallId, UserId and RenameNumber.
 * No field carries @SerializedName, so with default Gson settings each JSON key must match its
 * field name exactly, capitals included.
 */
package com.ixdador.platform.bean;

import java.util.List;

public class RenameData {

    private int ReturnCode;
    private String Message;
    /**
     * Unlike the sibling replies, Result1 is a typed list here, so a JSON object or string under
     * that key would make parsing fail.
     */
    private List<ResultBean1> Result1;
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

    public List<ResultBean1> getResult1() {
        return Result1;
    }

    public void setResult1(List<ResultBean1> Result1) {
        this.Result1 = Result1;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean1 {

        private int Number;
        /**
         * CreateDate stays the raw text from the server; no date parsing happens here.
         */
        private String CreateDate;
        private String Memo;

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }
    }

    public static class ResultBean {

        /**
         * Renaming MallId, UserId or RenameNumber would stop Gson filling that field, since the
         * field name is the only link to its key.
         */
        private int MallId;
        private int UserId;
        private int RenameNumber;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getRenameNumber() {
            return RenameNumber;
        }

        public void setRenameNumber(int RenameNumber) {
            this.RenameNumber = RenameNumber;
        }

        public int getMallId() {
            return MallId;
        }

        public void setMallId(int MallId) {
            this.MallId = MallId;
        }
    }
}
