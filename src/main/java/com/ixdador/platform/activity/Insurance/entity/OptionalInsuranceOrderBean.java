/*
 * Holds a parsed list of account entries offered for insurance, each with a serial number, last
 * date, account, actor, rank, level and three amounts named for 7, 15 and 30 days. Both classes
 * are Serializable, so an entry can be passed on whole, for example as an Intent extra.
 */
package com.ixdador.platform.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class OptionalInsuranceOrderBean implements Serializable {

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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean implements Serializable {

        private String SerialNo;
        /**
         * LastDate is kept as a raw string.
         */
        private String LastDate;
        private String GameAcc;
        private String NActor;
        private String Rank;
        /**
         * Level is an int and stays 0 when unwritten.
         */
        private int Level;
        /**
         * day7, day15 and day30 are doubles, unlike the int amounts in MyInsuranceDetailsBean, so
         * fractional amounts survive; they stay 0.0 when unwritten.
         */
        private double day7;

        public double getDay7() {
            return day7;
        }

        public void setDay7(double day7) {
            this.day7 = day7;
        }

        public double getDay15() {
            return day15;
        }

        public void setDay15(double day15) {
            this.day15 = day15;
        }

        public double getDay30() {
            return day30;
        }

        public void setDay30(double day30) {
            this.day30 = day30;
        }

        /**
         * day15 and day30 are declared after their accessors; member order has no effect in Java.
         */
        private double day15;
        private double day30;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getLastDate() {
            return LastDate;
        }

        public void setLastDate(String LastDate) {
            this.LastDate = LastDate;
        }

        public String getGameAcc() {
            return GameAcc;
        }

        public void setGameAcc(String GameAcc) {
            this.GameAcc = GameAcc;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String NActor) {
            this.NActor = NActor;
        }

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }
    }
}
