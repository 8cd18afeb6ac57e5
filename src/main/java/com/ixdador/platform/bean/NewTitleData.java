/*
 * Reads a reply whose Result is a single object rather than a list, carrying NewTitle, LevelType
 * and three Enabled switches. ReturnCode and Message form the envelope, while Result1 and Result2
 * stay untyped. Gson fills all fields from their @SerializedName keys and never calls the setters.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

public class NewTitleData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * A JSON array under Result would make Gson fail with a syntax error, since this field expects
     * one object; a missing or null Result leaves it null, so callers check it before reading.
     */
    @SerializedName("Result")
    private Result Result;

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

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public static class Result {

        /**
         * NewTitle is null when its key is absent, whereas the int fields fall back to 0.
         */
        @SerializedName("NewTitle")
        private String NewTitle;
        @SerializedName("LevelType")
        private int LevelType;
        /**
         * The Enabled fields are ints, not booleans, so a JSON true or false under these keys
         * would not parse; callers compare the numbers themselves.
         */
        @SerializedName("TitleEnabled")
        private int TitleEnabled;
        @SerializedName("PriceEnabled")
        private int PriceEnabled;
        @SerializedName("PubEnabled")
        private int PubEnabled;


        public String getNewTitle() {
            return NewTitle;
        }

        public void setNewTitle(String NewTitle) {
            this.NewTitle = NewTitle;
        }

        public int getLevelType() {
            return LevelType;
        }

        public void setLevelType(int LevelType) {
            this.LevelType = LevelType;
        }

        public int getTitleEnabled() {
            return TitleEnabled;
        }

        public void setTitleEnabled(int TitleEnabled) {
            this.TitleEnabled = TitleEnabled;
        }

        public int getPriceEnabled() {
            return PriceEnabled;
        }

        public void setPriceEnabled(int PriceEnabled) {
            this.PriceEnabled = PriceEnabled;
        }

        public int getPubEnabled() {
            return PubEnabled;
        }

        public void setPubEnabled(int PubEnabled) {
            this.PubEnabled = PubEnabled;
        }
    }
}
