/*
 * Parses a reply listing training types, each with the order-type strings that belong to it,
 * inside the ReturnCode, Message, Result1 and Result2 envelope. Gson reads each Result entry's
 * TrainingType and then its OrderTypeList array, matching @SerializedName keys.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderTypeData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Result1 and Result2 are untyped and come back as Gson's generic values.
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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {

        @SerializedName("TrainingType")
        private String TrainingType;
        /**
         * Holds plain strings, so each JSON element must be a string, number or boolean; an object
         * inside the array would make parsing fail. A missing key leaves the list null, not empty.
         */
        @SerializedName("OrderTypeList")
        private List<String> OrderTypeList;

        public String getTrainingType() {
            return TrainingType;
        }

        public void setTrainingType(String TrainingType) {
            this.TrainingType = TrainingType;
        }

        public List<String> getOrderTypeList() {
            return OrderTypeList;
        }

        public void setOrderTypeList(List<String> OrderTypeList) {
            this.OrderTypeList = OrderTypeList;
        }
    }
}
