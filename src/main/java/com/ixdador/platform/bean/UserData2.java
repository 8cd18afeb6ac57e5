/*
 * Models a JSON reply whose Result key is a single object, not an array, holding diamond, gold and
 * charm balances with a change count for each. Gson fills the fields from the @SerializedName
 * keys. If Result is absent or null, getResult returns null, so callers must check before reading
 * a balance. A reply that sends an array under Result fails to parse, because this field expects
 * an object.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

public class UserData2 {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Typed as the nested Result class; Java keeps the type and the field of the same name apart.
     */
    @SerializedName("Result")
    private Result Result;
    @SerializedName("Result1")
    private Object Result1;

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

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public static class Result {

        /**
         * Balances are double, so fractional amounts are kept, but each change count must be a
         * whole number or parsing throws.
         */
        @SerializedName("DiamondBal")
        private double DiamondBal;
        @SerializedName("DiamondChangeCount")
        private int DiamondChangeCount;
        @SerializedName("GoldBal")
        private double GoldBal;
        @SerializedName("GoldChangeCount")
        private int GoldChangeCount;
        /**
         * A missing balance reads as 0.0, which cannot be told apart from a real zero balance.
         */
        @SerializedName("CharmBal")
        private double CharmBal;
        @SerializedName("CharmChangeCount")
        private int CharmChangeCount;

        public double getDiamondBal() {
            return DiamondBal;
        }

        public void setDiamondBal(double DiamondBal) {
            this.DiamondBal = DiamondBal;
        }

        public int getDiamondChangeCount() {
            return DiamondChangeCount;
        }

        public void setDiamondChangeCount(int DiamondChangeCount) {
            this.DiamondChangeCount = DiamondChangeCount;
        }

        public double getGoldBal() {
            return GoldBal;
        }

        public void setGoldBal(double GoldBal) {
            this.GoldBal = GoldBal;
        }

        public int getGoldChangeCount() {
            return GoldChangeCount;
        }

        public void setGoldChangeCount(int GoldChangeCount) {
            this.GoldChangeCount = GoldChangeCount;
        }

        public double getCharmBal() {
            return CharmBal;
        }

        public void setCharmBal(double CharmBal) {
            this.CharmBal = CharmBal;
        }

        public int getCharmChangeCount() {
            return CharmChangeCount;
        }

        public void setCharmChangeCount(int CharmChangeCount) {
            this.CharmChangeCount = CharmChangeCount;
        }
    }
}
