/*
 * Holds a freeze-record response for Gson: a return code, a message, two untyped extra results and
 * a list of Result entries. Each entry describes one frozen amount with its status, comment, order
 * and serial numbers, freeze and unfreeze dates and money name. Every field carries a
 * SerializedName equal to its own name, so Java fields can be renamed without changing the JSON
 * keys they read.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreezeBean {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Result1 and Result2 are typed Object, so Gson fills them with maps, lists, numbers or
     * strings as the JSON holds, or leaves them null when the key is absent.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * The field and the nested class share the name Result. In type position the name means the
     * nested class; in value position it means the field.
     */
    @SerializedName("Result")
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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {
        @SerializedName("Status")
        private int Status;
        @SerializedName("Comment")
        private String Comment;
        @SerializedName("OrderNo")
        private String OrderNo;
        @SerializedName("RelaSerialNo")
        private String RelaSerialNo;
        @SerializedName("FreezeDate")
        private String FreezeDate;
        @SerializedName("UnFreezeDate")
        private String UnFreezeDate;
        /**
         * A double, so fractional amounts are read directly; a missing key leaves 0.0.
         */
        @SerializedName("FreezeBal")
        private double FreezeBal;
        @SerializedName("MoneyName")
        private String MoneyName;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public String getFreezeDate() {
            return FreezeDate;
        }

        public void setFreezeDate(String FreezeDate) {
            this.FreezeDate = FreezeDate;
        }

        public String getUnFreezeDate() {
            return UnFreezeDate;
        }

        public void setUnFreezeDate(String UnFreezeDate) {
            this.UnFreezeDate = UnFreezeDate;
        }

        public double getFreezeBal() {
            return FreezeBal;
        }

        public void setFreezeBal(double FreezeBal) {
            this.FreezeBal = FreezeBal;
        }

        public String getMoneyName() {
            return MoneyName;
        }

        public void setMoneyName(String MoneyName) {
            this.MoneyName = MoneyName;
        }
    }
}
