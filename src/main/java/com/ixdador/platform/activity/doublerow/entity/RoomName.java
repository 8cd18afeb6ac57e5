/*
 * Gson model of a response whose Result list holds entries with a single Title string, alongside a
 * return code, a message and an untyped Result1 value.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomName {



    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Typed Object, so Gson fills it with a generic map, list, number, string or boolean; cast
     * only after checking the runtime type.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result")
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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object result1) {
        Result1 = result1;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        Result = result;
    }

    /**
     * Each entry carries only a title; a missing Title key leaves it null.
     */
    public static class Result {

        @SerializedName("Title")
        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
