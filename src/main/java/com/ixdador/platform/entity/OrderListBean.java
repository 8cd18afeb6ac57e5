/*
 * Holds a page of order rows: a total count plus a list of nested order entries, each a plain
 * field holder. Both classes are Serializable, so the whole page, list included, can go through
 * Java serialization, which also needs the list object set into LevelOrderList to be serializable.
 * The three money getters turn stored decimal strings into whole-number strings on every read, and
 * every other accessor returns the stored value unchanged.
 */
package com.ixdador.platform.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    /**
     * Set separately from LevelOrderList; nothing here keeps it equal to the list size.
     */
    private int RecordCount;
    /**
     * May be null until set; the getter hands back this same list, so changes a caller makes to it
     * change this bean.
     */
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public void setLevelOrderList(List<LevelOrderListBean> LevelOrderList) {
        this.LevelOrderList = LevelOrderList;
    }

    /**
     * Must stay Serializable because the outer bean keeps a list of these; one element that cannot
     * be serialized makes serializing the whole page fail.
     */
    public static class LevelOrderListBean implements Serializable {
        private String Game;
        private String Ensure;
        private String Zone;
        private String Server;
        private String SerialNo;
        private int IsPub;
        private String ZoneServerID;
        private String Title;
        private String Price;
        private String Ensure1;
        private String Ensure2;
        private int TimeLimit;
        private String Create;
        /**
         * These defaults hold until a setter or field mapper replaces them: GameID starts as
         * "107", the other strings here as empty strings, RewardMoney at 0 and itemType at 1.
         */
        private String GameID = "107";
        private String UnitPrice = "";
        private String Tags = "";
        private String LevelType2 = "";
        private int RewardMoney = 0;
        private int itemType = 1;
        private String GoodProportion = "";
        private String TagsTxt;
        /**
         * SettleHour, RewardMoney, LevelType2, InGoodPrice, OrderType and PriPartner have getters
         * but no setters, so they keep their initial values unless a reflective mapper writes the
         * fields directly.
         */
        private String SettleHour ;
        public String getSettleHour() {
            return SettleHour;
        }

        public String getTagsTxt() {
            return TagsTxt;
        }

        /**
         * Declared between methods but an ordinary instance field; it holds 0 until setStamp runs.
         */
        private long Stamp;

        public void setTagsTxt(String tagsTxt) {
            TagsTxt = tagsTxt;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getGoodProportion() {
            return GoodProportion;
        }

        public void setGoodProportion(String goodProportion) {
            GoodProportion = goodProportion;
        }

        public int getRewardMoney() {
            return RewardMoney;
        }

        public String getLevelType2() {
            return LevelType2;
        }

        public int getInGoodPrice() {
            return InGoodPrice;
        }

        public int getOrderType() {
            return OrderType;
        }

        public String getPriPartner() {
            return PriPartner;
        }

        private int InGoodPrice;
        private int OrderType;
        private String PriPartner;
        private boolean showKeyWord=false;

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        private int Focused;


        public int getFocused() {
            return Focused;
        }

        public void setFocused(int focused) {
            Focused = focused;
        }

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String gameid) {
            GameID = gameid;
        }

        public boolean isShowKeyWord() {
            return showKeyWord;
        }

        public void setShowKeyWord(boolean showKeyWord) {
            this.showKeyWord = showKeyWord;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String Server) {
            this.Server = Server;
        }

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String Ensure) {
            this.Ensure = Ensure;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getZoneServerID() {
            return ZoneServerID;
        }

        public void setZoneServerID(String ZoneServerID) {
            this.ZoneServerID = ZoneServerID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }


        /**
         * Truncates the stored decimal each time it is read and leaves the field untouched. For
         * example, "12.8" parses to 12.8, and the int cast drops the fraction to give "12". "-3.7"
         * gives "-3" because the cast truncates toward zero, and values past the int range clamp,
         * so "1e10" gives "2147483647". Null or "" comes back as stored, and a non-numeric string
         * makes Double.parseDouble throw NumberFormatException.
         */
        public String getPrice() {
            if (!TextUtils.isEmpty(Price)) {
                return String.valueOf("" + (int) Double.parseDouble(Price));
            }
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        /**
         * Same whole-number conversion as getPrice, applied to Ensure1: "50.00" reads back as
         * "50".
         */
        public String getEnsure1() {
            if (!TextUtils.isEmpty(Ensure1)) {
                return String.valueOf("" + (int) Double.parseDouble(Ensure1));
            }
            return Ensure1;
        }

        public void setEnsure1(String Ensure1) {
            this.Ensure1 = Ensure1;
        }

        /**
         * Same conversion for Ensure2; the setter stores raw text, so a value that cannot be
         * parsed only throws when this getter runs.
         */
        public String getEnsure2() {
            if (!TextUtils.isEmpty(Ensure2)) {
                return String.valueOf("" + (int) Double.parseDouble(Ensure2));
            }
            return Ensure2;
        }

        public void setEnsure2(String Ensure2) {
            this.Ensure2 = Ensure2;
        }


        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public long getStamp() {
            return Stamp;
        }

        public void setStamp(long stamp) {
            Stamp = stamp;
        }

        public String getCreate() {
            return Create;
        }

        public void setCreate(String Create) {
            this.Create = Create;
        }
    }
}
