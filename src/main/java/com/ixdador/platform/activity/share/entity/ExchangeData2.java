/*
 * Gson model with the same envelope shape as ExChangeData, except that each Result entry holds
 * only an int code and an error-message string. The envelope's ReturnCode and Message are stored
 * without being checked.
 */
package com.ixdador.platform.activity.share.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeData2 {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * As in ExChangeData, the field and the nested class share the name Result, and the list's
     * element type is the nested class.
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
        /**
         * When the JSON lacks a key, Gson leaves the field at its default, so Result is 0 and Err
         * is null.
         */
        @SerializedName("Result")
        private int Result;
        @SerializedName("Err")
        private String Err;

        public int getResult() {
            return Result;
        }

        public void setResult(int Result) {
            this.Result = Result;
        }

        public String getErr() {
            return Err;
        }

        public void setErr(String Err) {
            this.Err = Err;
        }
    }
}
