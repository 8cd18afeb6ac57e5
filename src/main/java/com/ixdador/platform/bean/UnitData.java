/*
 * Models a JSON reply that maps only its Result array. Each entry describes one priced item with
 * ids, a game type and server string, start and end tier strings, a base price, a star count and
 * two sort values. By default Gson ignores keys that have no matching field, so any ReturnCode or
 * Message in the reply is dropped here. The nested record has the same fields and keys as
 * UnitPriceData.Result but is a separate type, so a list of one cannot be assigned to the other.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitData {

    @SerializedName("Result")
    private List<Result> Result;

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {

        /**
         * Must arrive as a whole number; a fractional or non-numeric value makes the parse throw.
         */
        @SerializedName("Id")
        private int Id;
        @SerializedName("GameID")
        private String GameID;
        @SerializedName("GameType")
        private String GameType;
        @SerializedName("ServerType")
        private String ServerType;
        /**
         * Tier bounds are kept as strings, so comparing them orders them as text rather than as
         * numbers, which puts "10" before "9".
         */
        @SerializedName("STier")
        private String STier;
        @SerializedName("ETier")
        private String ETier;
        @SerializedName("BasePrice")
        private double BasePrice;
        @SerializedName("StarCount")
        private int StarCount;
        @SerializedName("GameTypeId")
        private int GameTypeId;
        /**
         * Both sort keys are double and default to 0.0 when absent, so an entry missing them ties
         * with one that sends 0.
         */
        @SerializedName("SuperSort")
        private double SuperSort;
        @SerializedName("SuperSort1")
        private double SuperSort1;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String GameType) {
            this.GameType = GameType;
        }

        public String getServerType() {
            return ServerType;
        }

        public void setServerType(String ServerType) {
            this.ServerType = ServerType;
        }

        public String getSTier() {
            return STier;
        }

        public void setSTier(String STier) {
            this.STier = STier;
        }

        public String getETier() {
            return ETier;
        }

        public void setETier(String ETier) {
            this.ETier = ETier;
        }

        public double getBasePrice() {
            return BasePrice;
        }

        public void setBasePrice(double BasePrice) {
            this.BasePrice = BasePrice;
        }

        public int getStarCount() {
            return StarCount;
        }

        public void setStarCount(int StarCount) {
            this.StarCount = StarCount;
        }

        public int getGameTypeId() {
            return GameTypeId;
        }

        public void setGameTypeId(int GameTypeId) {
            this.GameTypeId = GameTypeId;
        }

        public double getSuperSort() {
            return SuperSort;
        }

        public void setSuperSort(double SuperSort) {
            this.SuperSort = SuperSort;
        }

        public double getSuperSort1() {
            return SuperSort1;
        }

        public void setSuperSort1(double SuperSort1) {
            this.SuperSort1 = SuperSort1;
        }
    }
}
