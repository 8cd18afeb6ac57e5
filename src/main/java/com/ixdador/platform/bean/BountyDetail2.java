/*
 * Holds a server reply of bounty results as Gson fills it: the envelope carries ReturnCode,
 * Message, an untyped Result1 and a list of Result rows. Each row gives an order type, price,
 * status, title, RateNum, IsNeedImg and Value. Gson writes the fields directly by reflection,
 * matching each @SerializedName key, so the setters play no part in parsing. Keys missing from the
 * JSON leave ints at 0 and references at null.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 悬赏结果请求
 */

public class BountyDetail2 {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Declared as Object, so Gson stores whatever JSON arrives here as its generic maps, lists,
     * strings, doubles or booleans, and callers must cast it.
     */
    @SerializedName("Result1")
    private Object Result1;
    /**
     * Null, not an empty list, when the reply has no Result key or sends null for it.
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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {
        @SerializedName("OrderType")
        private int OrderType;
        @SerializedName("Price")
        private double Price;
        @SerializedName("Status")
        private int Status;
        @SerializedName("Title")
        private String Title;
        @SerializedName("RateNum")
        private int RateNum;
        @SerializedName("IsNeedImg")
        private int IsNeedImg;

        /**
         * Title and IsNeedImg have getters but no setters, so only deserialization fills them.
         */
        public int getIsNeedImg() {
            return IsNeedImg;
        }

        public String getTitle() {
            return Title;
        }

        @SerializedName("Value")
        private String Value;

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public int getRateNum() {
            return RateNum;
        }

        public void setRateNum(int rateNum) {
            RateNum = rateNum;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

    }
}
