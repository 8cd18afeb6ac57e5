/*
 * Gson model for the response that lists a user's game authentications: a ReturnCode, a Message
 * and a Result list of ResultDTO rows. Each row carries the game's ids, name and icon URL, and the
 * order type in both numeric and text form. It also holds the frozen balance as a number and as
 * text, plus a description. AuthAdapter reads the name, the icon and the numeric frozen balance.
 */
package com.ixdador.platform.activity.user.Authentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with its nested rows, so the whole response can be put into an Intent or
 * Bundle.
 */
public class AuthGameListEntity implements Serializable {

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

        @SerializedName("GameID")
        private int GameID;
        @SerializedName("Id")
        private int Id;
        @SerializedName("GameCertificationSetId")
        private int GameCertificationSetId;
        @SerializedName("Game")
        private String Game;
        /**
         * The JSON key is upper-case ICON while the Java field is lower-case; the annotation does
         * the mapping.
         */
        @SerializedName("ICON")
        private String icon;
        @SerializedName("OrderTypeStr")
        private String OrderTypeStr;
        @SerializedName("OrderType")
        private int OrderType;
        /**
         * A boxed Double, so it stays null when the key is missing. FreezeBalStr is a separate
         * text copy sent by the server.
         */
        @SerializedName("FreezeBal")
        private Double FreezeBal;
        @SerializedName("FreezeBalStr")
        private String FreezeBalStr;
        @SerializedName("Describe")
        private String Describe;

        public int getGameID() {
            return GameID;
        }

        public int getId() {
            return Id;
        }

        public int getGameCertificationSetId() {
            return GameCertificationSetId;
        }

        public String getGame() {
            return Game;
        }

        public String getIcon() {
            return icon;
        }

        public String getOrderTypeStr() {
            return OrderTypeStr;
        }

        public int getOrderType() {
            return OrderType;
        }

        public Double getFreezeBal() {
            return FreezeBal;
        }

        public String getFreezeBalStr() {
            return FreezeBalStr;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
