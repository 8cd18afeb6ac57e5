/*
 * Gson model of a response carrying two result lists: Result with dated counts and Result1 with
 * setting ids. Primitive fields start at -1, so a missing key reads as -1 instead of 0.
 */
package com.ixdador.platform.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfoListEntity implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode = -1;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("Result1")
    private List<Result1DTO> Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }


    public static class ResultDTO implements Serializable {
        @SerializedName("EndDate")
        private String EndDate = "";
        @SerializedName("VipType")
        private int VipType = -1;
        @SerializedName("TicketCount")
        private int TicketCount = -1;
        /**
         * Parsed as a number, not as a date string like EndDate.
         */
        @SerializedName("StatDate")
        private int StatDate = -1;
        @SerializedName("Num")
        private int Num = -1;

        public String getEndDate() {
            return EndDate;
        }

        public int getVipType() {
            return VipType;
        }

        public int getTicketCount() {
            return TicketCount;
        }

        public int getStatDate() {
            return StatDate;
        }

        public int getNum() {
            return Num;
        }
    }

    public static class Result1DTO implements Serializable {
        @SerializedName("SettingId")
        private int SettingId = -1;

        public int getSettingId() {
            return SettingId;
        }
    }

}
