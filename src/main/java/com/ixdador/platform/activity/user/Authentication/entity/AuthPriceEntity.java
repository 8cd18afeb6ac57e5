/*
 * Gson model for the list of earnest-money amounts that a game authentication allows, wrapped in
 * the same ReturnCode, Message and Result envelope. Each ResultDTO holds its own Id, the
 * GameCertificationSetId it belongs to, the amount, a sort key and audit fields. AuthPriceAdapter
 * shows the amount. The presenter sends the set id and amount when adding an authentication.
 */
package com.ixdador.platform.activity.user.Authentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AuthPriceEntity implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {

        @SerializedName("Id")
        private int Id;
        @SerializedName("GameCertificationSetId")
        private int GameCertificationSetId;

        @SerializedName("EarnestMoney")
        private Double EarnestMoney;
        @SerializedName("Sort")
        private int Sort;
        /**
         * Remarks, UpdateID and UpdateDate are typed Object, so Gson fills them with a general
         * value of whatever JSON shape arrives, or null.
         */
        @SerializedName("Remarks")
        private Object Remarks;
        @SerializedName("CreateID")
        private int CreateID;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("UpdateID")
        private Object UpdateID;
        @SerializedName("UpdateDate")
        private Object UpdateDate;

        /**
         * The only setter. The presenter builds a bare item holding just an amount to show an
         * existing authentication, which leaves every other field at 0 or null.
         */
        public void setEarnestMoney(Double earnestMoney) {
            EarnestMoney = earnestMoney;
        }

        public int getId() {
            return Id;
        }

        public int getGameCertificationSetId() {
            return GameCertificationSetId;
        }

        public Double getEarnestMoney() {
            return EarnestMoney;
        }

        public int getSort() {
            return Sort;
        }

        public Object getRemarks() {
            return Remarks;
        }

        public int getCreateID() {
            return CreateID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public Object getUpdateID() {
            return UpdateID;
        }

        public Object getUpdateDate() {
            return UpdateDate;
        }
    }
}
