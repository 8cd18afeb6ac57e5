/*
 * Models a reply listing services, each with its own list of automatic-accept price rows.
 * ReturnCode and Message form the usual envelope; unlike the sibling replies, Result1 is typed
 * String here, while Result2 stays untyped. Gson walks the JSON top-down: each Result entry gets
 * ServiceID, ServiceName and Isb, then its AutomaticAcceptPrizeList array is read into objects of
 * the same-named inner class. All mapping goes through the @SerializedName keys, and the setters
 * play no part in parsing.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExcelData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Gson accepts a JSON string, number or boolean here and keeps a number as its text; an object
     * or array under Result1 would make parsing fail.
     */
    @SerializedName("Result1")
    private String Result1;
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

    public String getResult1() {
        return Result1;
    }

    public void setResult1(String Result1) {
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

        @SerializedName("ServiceID")
        private int ServiceID;
        @SerializedName("ServiceName")
        private String ServiceName;
        @SerializedName("Isb")
        private int Isb;
        /**
         * The field shares its name with its element type, so inside Result a bare
         * AutomaticAcceptPrizeList in a type position means the nested class.
         */
        @SerializedName("AutomaticAcceptPrizeList")
        private List<AutomaticAcceptPrizeList> AutomaticAcceptPrizeList;

        public int getServiceID() {
            return ServiceID;
        }

        public void setServiceID(int ServiceID) {
            this.ServiceID = ServiceID;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public int getIsb() {
            return Isb;
        }

        public void setIsb(int Isb) {
            this.Isb = Isb;
        }

        public List<AutomaticAcceptPrizeList> getAutomaticAcceptPrizeList() {
            return AutomaticAcceptPrizeList;
        }

        public void setAutomaticAcceptPrizeList(List<AutomaticAcceptPrizeList> AutomaticAcceptPrizeList) {
            this.AutomaticAcceptPrizeList = AutomaticAcceptPrizeList;
        }

        public static class AutomaticAcceptPrizeList {

            /**
             * ChangePrice, GoodPrice and MinPrice are kept as text, so any comparison or sum needs
             * parsing first; for example "12.50" must go through Double.parseDouble before it can
             * be added.
             */
            @SerializedName("ChangePrice")
            private String ChangePrice;
            @SerializedName("Dan")
            private String Dan;
            @SerializedName("GoodPrice")
            private String GoodPrice;
            @SerializedName("MinPrice")
            private String MinPrice;
            /**
             * Isb appears both on each service and on each price row; each is read on its own from
             * its own JSON object.
             */
            @SerializedName("Isb")
            private int Isb;

            public String getChangePrice() {
                return ChangePrice;
            }

            public void setChangePrice(String ChangePrice) {
                this.ChangePrice = ChangePrice;
            }

            public String getDan() {
                return Dan;
            }

            public void setDan(String Dan) {
                this.Dan = Dan;
            }

            public String getGoodPrice() {
                return GoodPrice;
            }

            public void setGoodPrice(String GoodPrice) {
                this.GoodPrice = GoodPrice;
            }

            public String getMinPrice() {
                return MinPrice;
            }

            public void setMinPrice(String MinPrice) {
                this.MinPrice = MinPrice;
            }

            public int getIsb() {
                return Isb;
            }

            public void setIsb(int Isb) {
                this.Isb = Isb;
            }
        }
    }
}
