/*
 * Models a JSON reply whose Result key is an array of summary records. Each record carries order
 * counts, money amounts and two average times. Gson fills the fields directly from the
 * @SerializedName keys, so the setters are not needed during parsing. Absent keys leave numbers at
 * zero and references at null, so a missing Result makes getResult return null rather than an
 * empty list.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RevenueData {

    /**
     * A reply without this key reads as 0, so a caller cannot tell a missing code from a literal
     * 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Declared as Object, so Gson builds a map for a JSON object, a list for an array, a Double
     * for any number, a String, a Boolean, or null.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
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

    /**
     * Returns the list Gson built, not a copy, so changes the caller makes to it also change this
     * bean.
     */
    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * One summary row. The field named Result and this nested type share a name, and Java resolves
     * List<Result> to this class because types and fields are looked up separately.
     */
    public static class Result {

        @SerializedName("TotalOrderCount")
        private int TotalOrderCount;
        @SerializedName("CancelOrderCount")
        private int CancelOrderCount;
        @SerializedName("SettlementOrderCount")
        private int SettlementOrderCount;
        @SerializedName("ArbitrateOrderCount")
        private int ArbitrateOrderCount;
        /**
         * Held as int while the other amounts are double, so the JSON value must be a whole
         * number. A fractional value makes the Gson parse throw instead of rounding.
         */
        @SerializedName("TotalIssuanceAmount")
        private int TotalIssuanceAmount;
        @SerializedName("CancelPayAmount")
        private double CancelPayAmount;
        @SerializedName("SettlementAmount")
        private double SettlementAmount;
        @SerializedName("ArbitratePayAmount")
        private double ArbitratePayAmount;
        @SerializedName("AvgSettlementTime")
        private double AvgSettlementTime;
        @SerializedName("AvgReceiveTime")
        private double AvgReceiveTime;

        public int getTotalIssuanceAmount() {
            return TotalIssuanceAmount;
        }

        public void setTotalIssuanceAmount(int TotalIssuanceAmount) {
            this.TotalIssuanceAmount = TotalIssuanceAmount;
        }

        public double getCancelPayAmount() {
            return CancelPayAmount;
        }

        public void setCancelPayAmount(double CancelPayAmount) {
            this.CancelPayAmount = CancelPayAmount;
        }

        public double getSettlementAmount() {
            return SettlementAmount;
        }

        public void setSettlementAmount(double SettlementAmount) {
            this.SettlementAmount = SettlementAmount;
        }

        public double getArbitratePayAmount() {
            return ArbitratePayAmount;
        }

        public void setArbitratePayAmount(double ArbitratePayAmount) {
            this.ArbitratePayAmount = ArbitratePayAmount;
        }

        public int getTotalOrderCount() {
            return TotalOrderCount;
        }

        public void setTotalOrderCount(int TotalOrderCount) {
            this.TotalOrderCount = TotalOrderCount;
        }

        public int getCancelOrderCount() {
            return CancelOrderCount;
        }

        public void setCancelOrderCount(int CancelOrderCount) {
            this.CancelOrderCount = CancelOrderCount;
        }

        public double getAvgSettlementTime() {
            return AvgSettlementTime;
        }

        public void setAvgSettlementTime(double AvgSettlementTime) {
            this.AvgSettlementTime = AvgSettlementTime;
        }

        public int getSettlementOrderCount() {
            return SettlementOrderCount;
        }

        public void setSettlementOrderCount(int SettlementOrderCount) {
            this.SettlementOrderCount = SettlementOrderCount;
        }

        public int getArbitrateOrderCount() {
            return ArbitrateOrderCount;
        }

        public void setArbitrateOrderCount(int ArbitrateOrderCount) {
            this.ArbitrateOrderCount = ArbitrateOrderCount;
        }

        public double getAvgReceiveTime() {
            return AvgReceiveTime;
        }

        public void setAvgReceiveTime(double AvgReceiveTime) {
            this.AvgReceiveTime = AvgReceiveTime;
        }
    }
}
