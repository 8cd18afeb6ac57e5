/*
 * Gson model of a ticket response whose Result list holds one entry per ticket record and whose
 * Result1 is a single string.
 */
package com.ixdador.platform.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * A plain string here, whereas InfoListEntity reads a key of the same name as a list.
     */
    @SerializedName("Result1")
    private String Result1;
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult1() {
        return Result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }


    public static class ResultDTO implements Serializable {
        @SerializedName("VipType")
        private Integer VipType;
        @SerializedName("StartDate")
        private String StartDate;
        @SerializedName("EndDate")
        private String EndDate;
        /**
         * Primitive, so a missing Amount reads as 0 while the boxed fields beside it read as null.
         */
        @SerializedName("Amount")
        private int Amount;
        @SerializedName("Status")
        private Integer Status;
        /**
         * A numeric Status and a string State are both mapped, each from its own key.
         */
        @SerializedName("State")
        private String State;
        @SerializedName("CreateDate")
        private String CreateDate;

        public Integer getVipType() {
            return VipType;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getAmount() {
            return Amount;
        }

        public Integer getStatus() {
            return Status;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getState() {
            return State;
        }
    }
}
