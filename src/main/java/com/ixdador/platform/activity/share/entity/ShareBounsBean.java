/*
 * Holds one decoded share-bonus response: a return code, a message and a list of ResultBean
 * records with profit, withdrawal, rule, invite-count and per-day figures. The outer class and the
 * nested class both implement Serializable, so the whole object, list included, can be written out
 * as one graph, for example to pass between screens. No serialVersionUID is declared in either
 * class, so the JVM derives one from the class shape, and adding or removing fields changes it.
 */
package com.ixdador.platform.activity.share.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareBounsBean  implements Serializable {

    /**
     * Defaults to 0 when the source gives no code.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Starts as an empty ArrayList so getResult is non-null unless setResult(null) is called;
     * ArrayList is itself Serializable, which keeps the object graph serialisable.
     */
    private List<ResultBean> Result = new ArrayList<>();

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
     * Every field here must stay Serializable, or serialising the outer object fails.
     */
    public static class ResultBean  implements  Serializable {

        private String MonthProfit;
        private String LastMonthProfit;
        private String Rule;
        private String WithdrawCash;
        /**
         * The only numeric field of the record; it defaults to 0, while every other field defaults
         * to null.
         */
        private int ExtensionCount;
        /**
         * Plain text, not a java.util.Date; no date parsing happens here.
         */
        private String Date;
        /**
         * Today and yesterday counts are text, paired with the Today and Yesterday profit fields
         * below.
         */
        private String TodayNum;
        private String YesterdayNum;
        /**
         * Next1 and Next2 are two text values stored side by side with no link between them in
         * this class.
         */
        private String Next1;
        private String Next2;
        /**
         * Each day has three profit strings, total, next and group, repeated for today and
         * yesterday; no sum or check ties them together.
         */
        private String TodayTotalProfit;
        private String TodayNextProfit;
        private String TodayGroupProfit;
        private String YesterdayTotalProfit;
        private String YesterdayNextProfit;
        private String YesterdayGroupProfit;
        /**
         * Record-level status, separate from the outer ReturnCode.
         */
        private String Status;

        public int getExtensionCount() {
            return ExtensionCount;
        }

        public void setExtensionCount(int ExtensionCount) {
            this.ExtensionCount = ExtensionCount;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getMonthProfit() {
            return MonthProfit;
        }

        public void setMonthProfit(String monthProfit) {
            MonthProfit = monthProfit;
        }

        public String getLastMonthProfit() {
            return LastMonthProfit;
        }

        public void setLastMonthProfit(String lastMonthProfit) {
            LastMonthProfit = lastMonthProfit;
        }

        public String getTodayNum() {
            return TodayNum;
        }

        public void setTodayNum(String todayNum) {
            TodayNum = todayNum;
        }

        public String getYesterdayNum() {
            return YesterdayNum;
        }

        public void setYesterdayNum(String yesterdayNum) {
            YesterdayNum = yesterdayNum;
        }

        public String getNext1() {
            return Next1;
        }

        public void setNext1(String next1) {
            Next1 = next1;
        }

        public String getNext2() {
            return Next2;
        }

        public void setNext2(String next2) {
            Next2 = next2;
        }

        public String getTodayTotalProfit() {
            return TodayTotalProfit;
        }

        public void setTodayTotalProfit(String todayTotalProfit) {
            TodayTotalProfit = todayTotalProfit;
        }

        public String getTodayNextProfit() {
            return TodayNextProfit;
        }

        public void setTodayNextProfit(String todayNextProfit) {
            TodayNextProfit = todayNextProfit;
        }

        public String getTodayGroupProfit() {
            return TodayGroupProfit;
        }

        public void setTodayGroupProfit(String todayGroupProfit) {
            TodayGroupProfit = todayGroupProfit;
        }

        public String getYesterdayTotalProfit() {
            return YesterdayTotalProfit;
        }

        public void setYesterdayTotalProfit(String yesterdayTotalProfit) {
            YesterdayTotalProfit = yesterdayTotalProfit;
        }

        public String getYesterdayNextProfit() {
            return YesterdayNextProfit;
        }

        public void setYesterdayNextProfit(String yesterdayNextProfit) {
            YesterdayNextProfit = yesterdayNextProfit;
        }

        public String getYesterdayGroupProfit() {
            return YesterdayGroupProfit;
        }

        public void setYesterdayGroupProfit(String yesterdayGroupProfit) {
            YesterdayGroupProfit = yesterdayGroupProfit;
        }

        public String getRule() {
            return Rule;
        }

        public void setRule(String Rule) {
            this.Rule = Rule;
        }

        public String getWithdrawCash() {
            return WithdrawCash;
        }

        public void setWithdrawCash(String WithdrawCash) {
            this.WithdrawCash = WithdrawCash;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
