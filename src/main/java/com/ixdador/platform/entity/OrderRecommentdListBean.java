/*
 * Holds a page of recommended orders: a record count plus a list of nested entries in the
 * OrderList field. The nested LevelOrderListBean is a separate type from the nested class of the
 * same name in OrderListBean, so entries from one page type cannot go into the other's list
 * without copying field by field. The price and ensure getters turn stored decimal strings into
 * whole-number strings on each read, and everything else passes values through unchanged.
 */
package com.ixdador.platform.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderRecommentdListBean implements Serializable {

    private int RecordCount;
    /**
     * The getter and setter use the name OrderList, while the setter's parameter is called
     * LevelOrderList. The field keeps the very list passed in.
     */
    private List<LevelOrderListBean> OrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<LevelOrderListBean> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<LevelOrderListBean> LevelOrderList) {
        this.OrderList = LevelOrderList;
    }

    /**
     * Must be Serializable for the enclosing page to serialize, since each list element is written
     * along with it.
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
         * Initial values apply until changed: GameID is "107"; UnitPrice, Tags, LevelType2 and
         * GoodProportion are empty strings; RewardMoney is 0, itemType is 1 and showKeyWord is
         * false.
         */
        private String GameID = "107";
        private String UnitPrice = "";
        private String Tags = "";
        private String LevelType2 = "";
        private int RewardMoney = 0;
        private int itemType = 1;
        private String GoodProportion = "";
        private String TagsTxt;
        private long Stamp;
        /**
         * RewardMoney, LevelType2, InGoodPrice, OrderType and PriPartner have only getters, so
         * they keep their initial values unless written by reflection.
         */
        private int InGoodPrice;
        private int OrderType;
        private String PriPartner;
        private boolean showKeyWord=false;
        private int Focused;
        private String SettleHour;
        /**
         * An int with no initializer, so it reads 0 until set. Unlike OrderListBean's entry type,
         * this one carries it and also has a setter for SettleHour.
         */
        private int IsGoodOrder;

        public int getIsGoodOrder() {
            return IsGoodOrder;
        }

        public void setIsGoodOrder(int isGoodOrder) {
            IsGoodOrder = isGoodOrder;
        }



        public String getTagsTxt() {
            return TagsTxt;
        }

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
         * Returns the stored price as a whole-number string. For example, "99.5" parses to 99.5,
         * the int cast makes it 99, and "99" is returned. Null or empty is passed back unchanged,
         * and a non-numeric string throws NumberFormatException here rather than when it was set.
         */
        public String getPrice() {
            if (!TextUtils.isEmpty(Price)) {
                return String.valueOf("" + (int) Double.parseDouble(Price));
            }
            return Price;
        }

        public String getSettleHour() {
            return SettleHour;
        }

        public void setSettleHour(String settleHour) {
            SettleHour = settleHour;
        }

        public void setPrice(String price) {
            Price = price;
        }

        /**
         * Same truncation as getPrice: "20.9" reads as "20", and "-0.4" reads as "0" since the
         * cast goes toward zero.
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
         * Same truncation for Ensure2; doubles beyond the int range saturate, so a huge value
         * reads back as "2147483647".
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

        /**
         * A long with no initializer, so it reads 0 until setStamp runs.
         */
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
