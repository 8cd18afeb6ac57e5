/*
 * Gson holder for a frozen-money list response: return code, message, an int Result1 and a list of
 * Result items. Each item has its annotated fields plus three unannotated flags, showMonth, month
 * and isbub, which default to false, empty and false. WithdrawalsDetailsAdapter2 reads the same
 * pair of accessors, isShowMonth and isIsbub, from its own item type to choose month headers and
 * backgrounds. The outer class and its items are Serializable.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FrozenBean2 implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Unlike in FreezeBean, Result1 is an int here, so the JSON value under that key must be
     * numeric for Gson to read it.
     */
    @SerializedName("Result1")
    private int Result1;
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

    public int getResult1() {
        return Result1;
    }

    public void setResult1(int Result1) {
        this.Result1 = Result1;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result implements Serializable {

        @SerializedName("FreezeDate")
        private String FreezeDate;
        @SerializedName("MoneyType")
        private String MoneyType;
        @SerializedName("MoneyName")
        private String MoneyName;
        @SerializedName("Status")
        private int Status;
        @SerializedName("SerialNo")
        private String SerialNo;
        /**
         * Typed Object, so an amount may arrive as a number, a string or another shape and must be
         * checked before use.
         */
        @SerializedName("FreezeBal")
        private Object FreezeBal;

        private boolean showMonth=false;
        private String month="";

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * Package-private, unlike the other fields, so code in this package can change it without
         * the setter.
         */
        boolean isbub=false;

        public boolean isIsbub() {
            return isbub;
        }

        public void setIsbub(boolean isbub) {
            this.isbub = isbub;
        }

        public String getMoneyType() {
            return MoneyType;
        }

        public void setMoneyType(String MoneyType) {
            this.MoneyType = MoneyType;
        }

        public String getMoneyName() {
            return MoneyName;
        }

        public void setMoneyName(String MoneyName) {
            this.MoneyName = MoneyName;
        }

        public String getFreezeDate() {
            return FreezeDate;
        }

        public void setFreezeDate(String FreezeDate) {
            this.FreezeDate = FreezeDate;
        }

        public Object getFreezeBal() {
            return FreezeBal;
        }

        public void setFreezeBal(Object FreezeBal) {
            this.FreezeBal = FreezeBal;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
