/*
 * Gson model of a record list response. Each ResultDTO holds the ids, money amounts, dates and
 * text of one record, plus an unannotated isExpand flag that starts false and is changed through
 * setExpand.
 */
package com.ixdador.platform.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipRecordEntity implements Serializable{

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static  class ResultDTO implements Serializable{
        /**
         * The key is "Id" with a lower-case d, unlike the "ID" key in the other entities. Gson
         * matches key names case-sensitively.
         */
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("ParentId")
        private Integer ParentId;
        @SerializedName("SettingId")
        private Integer SettingId;
        @SerializedName("UserId")
        private Integer UserId;
        @SerializedName("Type")
        private Integer Type;
        /**
         * Amount, PubPrice and Price are boxed Doubles and are null when absent, so arithmetic on
         * them needs a null check first.
         */
        @SerializedName("Amount")
        private Double Amount;
        @SerializedName("PubPrice")
        private Double PubPrice;
        /**
         * Boxed Integer, so a missing Num is null rather than 0.
         */
        @SerializedName("Num")
        private Integer Num;
        @SerializedName("Price")
        private Double Price;
        @SerializedName("Title")
        private String Title;
        @SerializedName("StartDate")
        private String StartDate;
        @SerializedName("EndDate")
        private String EndDate;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("ExpiredDate")
        private String ExpiredDate;
        @SerializedName("Instructions")
        private String Instructions;
        @SerializedName("State")
        private String State;
        /**
         * An extra end-date string beside EndDate and ExpiredDate, kept as sent.
         */
        @SerializedName("EndDate1")
        private String EndDate1;
        /**
         * Boxed Integer, so a missing CardType is null.
         */
        @SerializedName("CardType")
        private Integer CardType;
        /**
         * Gson reads it only from a key spelled isExpand. Its accessor pair is isExpand and
         * setExpand.
         */
        private boolean isExpand = false;// 是否展开

        public String getEndDate1() {
            return EndDate1;
        }

        public Integer getCardType() {
            return CardType;
        }

        public String getInstructions() {
            return Instructions;
        }

        public String getState() {
            return State;
        }


        /**
         * Returns the value last set, which is false until setExpand is called.
         */
        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public Integer getId() {
            return Id;
        }

        public Integer getParentId() {
            return ParentId;
        }

        public Integer getSettingId() {
            return SettingId;
        }

        public Integer getUserId() {
            return UserId;
        }

        public Integer getType() {
            return Type;
        }

        public Double getAmount() {
            return Amount;
        }

        public Double getPubPrice() {
            return PubPrice;
        }

        public Integer getNum() {
            return Num;
        }

        public Double getPrice() {
            return Price;
        }

        public String getTitle() {
            return Title;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getExpiredDate() {
            return ExpiredDate;
        }
    }
}
