/*
 * Gson model for a server reply. It carries a return code, a message, a record count and a list of
 * ResultDTO entries. Each @SerializedName maps a JSON key, matched with case, onto a field. The
 * order of the declarations does not matter to Gson.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoubleRecommendModel {

    /**
     * A missing key, or a JSON null, leaves a primitive field at 0; String and list fields stay
     * null instead.
     */
    @SerializedName("ReturnCode")
    private int returnCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("RecordCount")
    private int RecordCount;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("Result")
    private List<ResultDTO> result;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * One entry of the Result array, mapped field by field in the same way as the outer class;
     * Gson creates it because it is a static nested class.
     */
    public static class ResultDTO {
        @SerializedName("ZoneServerID")
        private String zoneServerID;
        @SerializedName("Price")
        private double price;
        @SerializedName("Ensure1")
        private double ensure1;
        @SerializedName("Ensure2")
        private double ensure2;
        @SerializedName("Ensure")
        private double ensure;
        @SerializedName("TimeLimit")
        private int timeLimit;
        /**
         * A long, so Gson accepts integral values here that would overflow the int fields.
         */
        @SerializedName("Stamp")
        private long stamp;
        @SerializedName("Create")
        private String create;
        /**
         * Declared as Object, so Gson fills it with whatever the JSON holds: a String, a Double
         * for any number, a map for an object, or null. Callers must check its type before
         * casting.
         */
        @SerializedName("SameCity")
        private Object sameCity;
        /**
         * The int fields reject a fractional JSON number such as 1.5 with a parse error, which
         * fails the whole reply, while the double fields accept both forms.
         */
        @SerializedName("SettleHour")
        private int settleHour;
        @SerializedName("Game")
        private String game;
        @SerializedName("Zone")
        private String zone;
        @SerializedName("Server")
        private String server;
        @SerializedName("Focused")
        private int focused;
        @SerializedName("UnitPrice")
        private double unitPrice;
        @SerializedName("Tags")
        private String tags;
        @SerializedName("TagsTxt")
        private String tagsTxt;

        /**
         * This key is lower case, unlike the rest, and must match the JSON exactly, since Gson
         * does not ignore case.
         */
        @SerializedName("px")
        private int px;
        @SerializedName("UserID")
        private int userID;
        @SerializedName("SerialNo")
        private String serialNo;
        @SerializedName("IsPub")
        private int isPub;

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public int getIsPub() {
            return isPub;
        }

        public void setIsPub(int isPub) {
            this.isPub = isPub;
        }

        public String getZoneServerID() {
            return zoneServerID;
        }

        public void setZoneServerID(String zoneServerID) {
            this.zoneServerID = zoneServerID;
        }

        /**
         * Reads the Title field, which is declared just below; Gson binds it by its annotation
         * whatever its place in the class.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("Title")
        private String title;


        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getEnsure1() {
            return ensure1;
        }

        public void setEnsure1(double ensure1) {
            this.ensure1 = ensure1;
        }

        public double getEnsure2() {
            return ensure2;
        }

        public void setEnsure2(double ensure2) {
            this.ensure2 = ensure2;
        }

        public double getEnsure() {
            return ensure;
        }

        public void setEnsure(double ensure) {
            this.ensure = ensure;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }

        public String getCreate() {
            return create;
        }

        public void setCreate(String create) {
            this.create = create;
        }

        public Object getSameCity() {
            return sameCity;
        }

        public void setSameCity(Object sameCity) {
            this.sameCity = sameCity;
        }

        public int getSettleHour() {
            return settleHour;
        }

        public void setSettleHour(int settleHour) {
            this.settleHour = settleHour;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public int getFocused() {
            return focused;
        }

        public void setFocused(int focused) {
            this.focused = focused;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTagsTxt() {
            return tagsTxt;
        }

        public void setTagsTxt(String tagsTxt) {
            this.tagsTxt = tagsTxt;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getInGoodPrice() {
            return inGoodPrice;
        }

        public void setInGoodPrice(int inGoodPrice) {
            this.inGoodPrice = inGoodPrice;
        }

        public int getIsApp() {
            return isApp;
        }

        public void setIsApp(int isApp) {
            this.isApp = isApp;
        }

        public int getInNoEnsureList() {
            return inNoEnsureList;
        }

        public void setInNoEnsureList(int inNoEnsureList) {
            this.inNoEnsureList = inNoEnsureList;
        }

        public int getLevelType2() {
            return levelType2;
        }

        public void setLevelType2(int levelType2) {
            this.levelType2 = levelType2;
        }

        /**
         * These five keys are also optional; when one is absent from the reply its getter returns
         * 0.
         */
        @SerializedName("OrderType")
        private int orderType;
        @SerializedName("InGoodPrice")
        private int inGoodPrice;
        @SerializedName("IsApp")
        private int isApp;
        @SerializedName("InNoEnsureList")
        private int inNoEnsureList;
        @SerializedName("LevelType2")
        private int levelType2;

        public int getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(int rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        /**
         * Like the other int fields, this fails to parse if the server sends a fractional amount.
         */
        @SerializedName("RewardMoney")
        private int rewardMoney;

        public int getPriPartner() {
            return priPartner;
        }

        public void setPriPartner(int priPartner) {
            this.priPartner = priPartner;
        }

        @SerializedName("PriPartner")
        private int priPartner;
    }
}
