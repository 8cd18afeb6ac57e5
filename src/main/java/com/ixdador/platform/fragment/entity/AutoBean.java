/*
 * Gson maps a response object with the keys ReturnCode, Message, Result, Result1 and Result2 onto
 * this class. The Result key is parsed into the nested Result type, which carries IsOpen as a
 * string and Isb and UrlType as integers.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

public class AutoBean {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private Result Result;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a map for an
     * object, a list for an array, a Double for any number, or a String for text.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;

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

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public static class Result {

        /**
         * Kept as a string, unlike the two int fields beside it, so a numeric JSON value under
         * this key is read as its text.
         */
        @SerializedName("IsOpen")
        private String IsOpen;
        @SerializedName("Isb")
        private int Isb;
        @SerializedName("UrlType")
        private int UrlType;

        public String getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(String IsOpen) {
            this.IsOpen = IsOpen;
        }

        public int getIsb() {
            return Isb;
        }

        public void setIsb(int Isb) {
            this.Isb = Isb;
        }

        public int getUrlType() {
            return UrlType;
        }

        public void setUrlType(int UrlType) {
            this.UrlType = UrlType;
        }
    }
}
