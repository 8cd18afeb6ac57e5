/*
 * Represents a page of order listings: a record count, a next-page value and a list of order
 * entries. Each entry holds display, pricing, scheduling, tag and status data for one order, plus
 * an optional list of reward sub-entries. Most entry fields have a getter and setter that pass
 * values through unchanged; getOrderType is the one getter that rewrites its value, and several
 * fields are read-only.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LevelOrderList implements Serializable {

    /**
     * RecordCount and NextPageWithTG are ints that read 0 until set, so a 0 cannot by itself be
     * told apart from a field that was never filled.
     */
    private int NextPageWithTG;
    private int RecordCount;
    /**
     * getLevelOrderList returns null, not an empty list, when nothing was set, so iterate only
     * after a null check.
     */
    private List<LevelOrderListBean> LevelOrderList;


    public int getNextPageWithTG() {
        return NextPageWithTG;
    }

    public void setNextPageWithTG(int nextPageWithTG) {
        NextPageWithTG = nextPageWithTG;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public void setLevelOrderList(List<LevelOrderListBean> levelOrderList) {
        LevelOrderList = levelOrderList;
    }

    /**
     * No constructor is declared, so the implicit no-argument constructor runs the initializers
     * for OrderType, SysOrderType, Tags and BrowseNum before any value is loaded.
     */
    public static class LevelOrderListBean implements Serializable {

        private String IconUrl;
        private String Game;
        private String Zone;
        private String Server;
        private String Title;
        /**
         * Price is an int while GoodPrice, Ensure1 and Ensure2 are doubles, so a fractional amount
         * such as 12.5 fits GoodPrice but not Price.
         */
        private int Price;
        private int SpecialPriceId;
        private double Ensure1;
        private double Ensure2;
        /**
         * PubCount is a String, so arithmetic on it needs parsing, for example Integer.parseInt,
         * which throws NumberFormatException on an empty or non-numeric value.
         */
        private String PubCount;
        private String SerialNo;
        private String ZoneServerID;
        private int IsPub;
        private int Status;
        private int CancelStatus;
        private String NickName;
        private int PubCancelRate;
        private String ID;
        private String StartDate;
        private double GoodPrice;
        private int InGoodPrice;
        /**
         * OrderType starts as "" and has no setter, so an entry whose loader never writes it
         * reports "0" through getOrderType.
         */
        private String OrderType = "";
        /**
         * SysOrderType is set explicitly to 0, the same value an int gets by default, and it has
         * only a getter.
         */
        private int SysOrderType = 0;
        private String LeaveTime;
        private String LeaveVerify;
        private String Actor;
        private String CancelCmt;
        private String EndDate;
        private String overdays;
        /**
         * Tags and BrowseNum start as "", so their getters return an empty string when never set,
         * though setTags(null) or setBrowseNum(null) will store null and getTags returns it
         * unchanged.
         */
        private String Tags = "";
        private int LevelType;
        /**
         * Seconds is an int, so it holds whole seconds up to 2147483647, about 68 years; fractions
         * or a wider range will not fit.
         */
        private int Seconds;
        private String PolicySerialNo;
        private String PolicyStatus;
        private int IsTG;
        private int HasTrends;
        private String HideTime;
        private int HideSend;
        private String TagsTxt;
        /**
         * LevelType2 is a String while LevelType is an int, and the two are independent: setting
         * one leaves the other untouched.
         */
        private String LevelType2;
        private String BrowseNum = "";
        private int RewardMoney;
        private int VIPCardID;

        private String PrepareStr;

        /**
         * RewardOrderList has a getter only and stays null when nothing fills it, so check for
         * null before looping.
         */
        private List<RewardOrderListBean> RewardOrderList;


        public String getID() {
            return ID;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public int getSpecialPriceId() {
            return SpecialPriceId;
        }
        public int getHasTrends() {
            return HasTrends;
        }

        public void setHasTrends(int hasTrends) {
            HasTrends = hasTrends;
        }

        public String getHideTime() {
            return HideTime;
        }

        public int getHideSend() {
            return HideSend;
        }

        public int getSysOrderType() {
            return SysOrderType;
        }

        public String getLevelType2() {
            return LevelType2;
        }

        public String getTagsTxt() {
            return TagsTxt;
        }

        public void setTagsTxt(String tagsTxt) {
            TagsTxt = tagsTxt;
        }

        public void setLevelType2(String levelType2) {
            LevelType2 = levelType2;
        }

        public int getRewardMoney() {
            return RewardMoney;
        }
        public List<RewardOrderListBean> getRewardOrderList() {
            return RewardOrderList;
        }
        public int getVIPCardID() {
            return VIPCardID;
        }
        public int getSeconds() {
            return Seconds;
        }

        public void setSeconds(int seconds) {
            Seconds = seconds;
        }

        public int getLevelType() {
            return LevelType;
        }

        public void setLevelType(int levelType) {
            LevelType = levelType;
        }



        public int getIsTG() {
            return IsTG;
        }

        public void setIsTG(int isTG) {
            IsTG = isTG;
        }

        public String getPrepareStr() {
            return PrepareStr;
        }

        public void setPrepareStr(String prepareStr) {
            PrepareStr = prepareStr;
        }



        /**
         * Returns a String, so callers needing a number must parse it; the "0" fallback parses to
         * 0.
         */
        public String getOrderType() {
            // An empty or null OrderType reads as "0", and any other value, such as "3", passes
            // through unchanged.
            return OrderType == null || OrderType.equals("")?"0":OrderType;
        }

        public int getInGoodPrice() {
            return InGoodPrice;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getPolicySerialNo() {
            return PolicySerialNo;
        }

        public String getPolicyStatus() {
            return PolicyStatus;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }
        public String getBrowseNum() {
            return BrowseNum;
        }

        public void setBrowseNum(String browseNum) {
            BrowseNum = browseNum;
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
        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getCancelCmt() {
            return CancelCmt;
        }

        public void setCancelCmt(String cancelCmt) {
            CancelCmt = cancelCmt;
        }



        public String getLeaveVerify() {
            return LeaveVerify;
        }

        public void setLeaveVerify(String leaveVerify) {
            LeaveVerify = leaveVerify;
        }

        public String getActor() {
            return Actor;
        }

        public void setActor(String actor) {
            Actor = actor;
        }

        public String getLeaveTime() {
            return LeaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            LeaveTime = leaveTime;
        }

        public String getOverdays() {
            return overdays;
        }

        public void setOverdays(String overdays) {
            this.overdays = overdays;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public double getEnsure1() {
            return Ensure1;
        }

        public void setEnsure1(double Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public double getEnsure2() {
            return Ensure2;
        }

        public void setEnsure2(double Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPubCount() {
            return PubCount;
        }

        public void setPubCount(String PubCount) {
            this.PubCount = PubCount;
        }

        public int getPubCancelRate() {
            return PubCancelRate;
        }

        public void setPubCancelRate(int PubCancelRate) {
            this.PubCancelRate = PubCancelRate;
        }


        public static class RewardOrderListBean implements Serializable {

            @SerializedName("Title")
            private String Title;
            /**
             * Status, OrderTypeX and RateNum are boxed Integers that read null when their key is
             * missing, while PriceX is a primitive double that reads 0.0; unboxing a null Integer
             * into an int throws NullPointerException.
             */
            @SerializedName("Status")
            private Integer Status;
            @SerializedName("OrderType")
            private Integer OrderTypeX;
            @SerializedName("RateNum")
            private Integer RateNum;
            @SerializedName("Price")
            private double PriceX;

            /**
             * All five fields have getters only, and nothing in the class changes them after
             * loading.
             */
            public String getTitle() {
                return Title;
            }

            public Integer getStatus() {
                return Status;
            }

            public Integer getOrderTypeX() {
                return OrderTypeX;
            }

            public double getPriceX() {
                return PriceX;
            }

            public Integer getRateNum() {
                return RateNum;
            }

        }
    }
}
