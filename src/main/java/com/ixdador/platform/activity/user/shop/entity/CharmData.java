/*
 * Response model for charm value history: a return code, a message and a list of Result entries,
 * each with a serial number, an amount as a double, a change type code, a date and a comment. Each
 * entry also carries month and showMonth, which are changed only through their setters. The nested
 * class and the list field are both named Result, and in List<Result> the name means the nested
 * class.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 魅力值明细（CharmChangeList）
 * changetype：10 礼物收入，12 提现，13 提现退回；month/showMonth 是列表分月用的本地字段。
 */
public class CharmData {

    private int ReturnCode;
    private String Message;
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        Result = result;
    }

    public static class Result {

        private String serialno;
        /**
         * Stored as a double, so adding up many entries can pick up binary rounding.
         */
        private double changebal;
        /**
         * An int code, so a missing value reads as 0, which is none of the listed types.
         */
        private int changetype;
        private String changedate;
        private String comment;
        /**
         * Starts as "" rather than null, so comparing months before one is set needs no null
         * check.
         */
        private String month = "";
        /**
         * Defaults to false until it is set.
         */
        private boolean showMonth;

        public String getSerialno() {
            return serialno;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public double getChangebal() {
            return changebal;
        }

        public void setChangebal(double changebal) {
            this.changebal = changebal;
        }

        public int getChangetype() {
            return changetype;
        }

        public void setChangetype(int changetype) {
            this.changetype = changetype;
        }

        public String getChangedate() {
            return changedate;
        }

        public void setChangedate(String changedate) {
            this.changedate = changedate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }
    }
}
