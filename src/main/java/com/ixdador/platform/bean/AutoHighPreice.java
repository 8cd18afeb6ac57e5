/*
 * Carries one parsed reply whose typed payload is a list of Result rows, each holding only a
 * PopUpType number, beside the return code, message and two untyped extra results. Gson fills each
 * field from its annotated key; absent keys leave ints at 0 and references at null.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoHighPreice {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * Null, not empty, when the key is missing, so check before iterating.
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
         * Raw int; an absent key reads as 0.
         */
        @SerializedName("PopUpType")
        private int PopUpType;

        public int getPopUpType() {
            return PopUpType;
        }

        public void setPopUpType(int PopUpType) {
            this.PopUpType = PopUpType;
        }
    }
}
