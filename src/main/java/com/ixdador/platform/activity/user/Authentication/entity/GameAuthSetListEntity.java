/*
 * Gson model for the authentication settings of games, using the usual ReturnCode, Message and
 * Result envelope around ResultDTO rows. Each row holds a settings Id, the GameID it applies to,
 * the name and icon, an earnest-money range and current amount, an ID-card flag, an order type and
 * remarks. The presenter picks the row whose GameID matches the screen. It copies the response
 * Message into bottomHint and hands the row to the view.
 */
package com.ixdador.platform.activity.user.Authentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameAuthSetListEntity implements Serializable {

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

    public static class ResultDTO implements Serializable{
        /**
         * Not annotated and filled on the client. It starts empty, so readers get a string rather
         * than null before the presenter sets it.
         */
        private String bottomHint = "";

        @SerializedName("Id")
        private int Id;
        @SerializedName("GameID")
        private int GameID;
        @SerializedName("EarnestMoneyMin")
        private Double EarnestMoneyMin;
        @SerializedName("Game")
        private String Game;
        @SerializedName("EarnestMoneyMax")
        private Double EarnestMoneyMax;
        @SerializedName("IsIDCard")
        private int IsIDCard;
        @SerializedName("ICON")
        private String icon;
        /**
         * Kept as a String here, unlike the int OrderType in AuthGameListEntity, and passed
         * unchanged to AddGameCertification.
         */
        @SerializedName("OrderType")
        private String OrderType;
        @SerializedName("EarnestMoney")
        private Double EarnestMoney;
        @SerializedName("Remarks")
        private String Remarks;

        public Double getEarnestMoney() {
            return EarnestMoney;
        }

        public String getBottomHint() {
            return bottomHint;
        }

        public void setBottomHint(String bottomHint) {
            this.bottomHint = bottomHint;
        }

        public int getId() {
            return Id;
        }

        public int getGameID() {
            return GameID;
        }

        public String getGame() {
            return Game;
        }

        public Double getEarnestMoneyMin() {
            return EarnestMoneyMin;
        }

        public Double getEarnestMoneyMax() {
            return EarnestMoneyMax;
        }

        public String getIcon() {
            return icon;
        }

        public String getRemarks() {
            return Remarks;
        }

        public int getIsIDCard() {
            return IsIDCard;
        }

        public String getOrderType() {
            return OrderType;
        }
    }
}
