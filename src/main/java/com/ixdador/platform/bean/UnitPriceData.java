/*
 * Models a priced-item list reply that, unlike UnitData, also maps the ReturnCode and Message
 * envelope keys beside the Result array. Each entry carries ids, a game type, a server string,
 * start and end tiers, a base price, a star count and two sort values. Gson fills them from the
 * @SerializedName keys and leaves 0, 0.0 or null where a key is missing. Only these three
 * top-level keys are mapped, so any Result1 or Result2 in the reply is ignored.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitPriceData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the key is absent or JSON null. getResult returns this same list, so changes the
     * caller makes are seen by every holder of the bean.
     */
    @SerializedName("Result")
    private List<Result> Result;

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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {

        @SerializedName("Id")
        private int Id;
        @SerializedName("GameID")
        private String GameID;
        @SerializedName("GameType")
        private String GameType;
        @SerializedName("ServerType")
        private String ServerType;
        /**
         * Start and end tiers stay as raw strings, and nothing here checks that the start comes
         * before the end.
         */
        @SerializedName("STier")
        private String STier;
        @SerializedName("ETier")
        private String ETier;
        /**
         * A double, so a price such as 19.9 is held as the nearest binary value, and summing many
         * prices can drift by small fractions.
         */
        @SerializedName("BasePrice")
        private double BasePrice;
        /**
         * A whole number is required here; a JSON value like 4.5 makes Gson throw while parsing.
         */
        @SerializedName("StarCount")
        private int StarCount;
        @SerializedName("GameTypeId")
        private int GameTypeId;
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
