/*
 * Maps a response whose Result object holds a start date, an end date and an int setting ID, plus
 * a string Result1. All fields are bound to JSON keys by @SerializedName and exposed only through
 * getters.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserZeroAcceptRightBean implements Serializable {

    /**
     * ReturnCode is a String here, unlike the Integer or int codes of the other response beans.
     * Checking it against a number needs parsing or a string comparison.
     */
    @SerializedName("ReturnCode")
    private String ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;
    @SerializedName("Result1")
    private String Result1;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public String getResult1() {
        return Result1;
    }

    public static class ResultDTO implements Serializable {

        /**
         * Dates stay as raw strings, and this class parses or checks no format.
         */
        @SerializedName("StartDate")
        private String StartDate;
        @SerializedName("EndDate")
        private String EndDate;
        @SerializedName("ReturnSettingID")
        private int ReturnSettingID;

        public int getReturnSettingID() {
            return ReturnSettingID;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }
    }
}
