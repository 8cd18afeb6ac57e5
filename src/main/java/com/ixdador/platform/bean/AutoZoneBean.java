/*
 * Holds one parsed reply listing zone settings: a return code and message, two untyped extras, and
 * a list of Result records. Each record describes one game zone entry with server, price, time,
 * acceptance, flag and discount fields. Gson fills fields from their @SerializedName keys, and the
 * few without one bind under their own field names. Both the outer bean and Result implement
 * Serializable, so a parsed reply can go through Java serialization as a whole, provided Result1
 * and Result2 also hold serializable values at runtime. Accessors are plain reads and writes,
 * except that the LevelTypeName1 pair works on the DanName field.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AutoZoneBean implements Serializable {

    /**
     * An absent key leaves 0, so a missing code and a code of 0 look alike.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Declared as Object, so Java serialization of the bean only succeeds if whatever value Gson
     * put here is itself serializable; otherwise writeObject throws NotSerializableException.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * Null when the key is missing; getResult hands back this same list, so edits through it
     * change the bean.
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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * Implements Serializable because serializing the outer bean walks into every element of the
     * Result list; a non-serializable element would stop writeObject.
     */
    public static class Result implements Serializable {

        /**
         * The upper-case key ID feeds the lower-case field id; Gson matches keys case-sensitively,
         * so the annotation is required.
         */
        @SerializedName("ID")
        private int id;
        @SerializedName("GameId")
        private int GameId;
        @SerializedName("UserId")
        private int UserId;
        @SerializedName("ZoneID")
        private int ZoneID;
        @SerializedName("ServerID")
        private int ServerID;
        /**
         * The key is PGType with an upper-case G; because Gson matches exactly, a reply using
         * another casing would leave this at 0.
         */
        @SerializedName("PGType")
        private int PGType;
        @SerializedName("LevelType")
        private int LevelType;
        @SerializedName("GroupType")
        private String GroupType;
        @SerializedName("AppointHeros")
        private String AppointHeros;
        @SerializedName("StartName")
        private String StartName;
        @SerializedName("EndName")
        private String EndName;
        @SerializedName("StartPoint")
        private int StartPoint;
        @SerializedName("EndPoint")
        private int EndPoint;
        @SerializedName("PriceType")
        private int PriceType;
        /**
         * Prices are ints: Gson accepts 30 but fails on 30.5 rather than rounding, and nothing
         * here checks MinPrice against MaxPrice.
         */
        @SerializedName("MinPrice")
        private int MinPrice;
        @SerializedName("MaxPrice")
        private int MaxPrice;
        @SerializedName("TimeType")
        private int TimeType;
        @SerializedName("MinTime")
        private int MinTime;
        @SerializedName("MaxTime")
        private int MaxTime;
        @SerializedName("AcceptTimeType")
        private int AcceptTimeType;
        /**
         * Times are kept as raw strings with no parsing or order check.
         */
        @SerializedName("StartTime")
        private String StartTime;
        @SerializedName("EndTime")
        private String EndTime;
        /**
         * Duration is stored as sent; it is not computed from StartTime and EndTime here.
         */
        @SerializedName("Duration")
        private int Duration;
        @SerializedName("IsAccept")
        private int IsAccept;
        /**
         * The key spelling TodayAccetpCount must match the server's JSON exactly, or the count
         * stays 0.
         */
        @SerializedName("TodayAccetpCount")
        private int TodayAccetpCount;
        @SerializedName("YesterdayAcceptCount")
        private int YesterdayAcceptCount;

        /**
         * An int, not a boolean, so the reply must send a number; an absent key means 0.
         */
        @SerializedName("Enable")
        private int Enable;
        @SerializedName("ServerName")
        private String ServerName;
        @SerializedName("LevelTypeName")
        private String LevelTypeName;
        /**
         * Kept as text while the neighbouring flags are ints; Gson stores a JSON number sent here
         * as its digit string.
         */
        @SerializedName("IsHeros")
        private String IsHeros;
        /**
         * Boolean read from JSON true or false, and false when absent; nothing here changes it in
         * step with any other field.
         */
        @SerializedName("Check")
        private boolean Check;
        @SerializedName("GameLevelType")
        private int GameLevelType;
        @SerializedName("OrderType")
        private int OrderType;
        /**
         * IsNew and IsMarkup are Strings rather than ints, so Gson keeps their JSON values as
         * text, and an absent key gives null, not 0.
         */
        @SerializedName("IsNew")
        private String IsNew;
        @SerializedName("IsMarkup")
        private String IsMarkup;
        @SerializedName("IsLimit")
        private int IsLimit;
        /**
         * No annotation, so with Gson's default naming the keys are PriceReductionRate and
         * PriceReductionMM exactly as written.
         */
        private int PriceReductionRate;//砍价百分比
        private int PriceReductionMM;//砍价金额
        /**
         * An int flag, so a JSON true or false here would fail the parse; numbers bind directly.
         */
        @SerializedName("IsGoodPrice")
        private int IsGoodPrice;//是否包妥价格
        /**
         * Also bound by its own field name, Insurance, under default naming.
         */
        private int Insurance;//是否有订单保险
        /**
         * Written through both setDanName and setLevelTypeName1, so whichever of those calls runs
         * last wins.
         */
        @SerializedName("DanName")
        private String DanName;

        public int getGameLevelType() {
            return GameLevelType;
        }

        public void setGameLevelType(int gameLevelType) {
            GameLevelType = gameLevelType;
        }

        public int getIsLimit() {
            return IsLimit;
        }

        public void setIsLimit(int isLimit) {
            IsLimit = isLimit;
        }

        public String getDanName() {
            return DanName;
        }

        public void setDanName(String danName) {
            DanName = danName;
        }
        /**
         * Declared between accessors; its position has no effect on binding, and it defaults to 0
         * when absent.
         */
        @SerializedName("IsSubsidy")
        private int IsSubsidy;//是否有订单补助

        public int getInsurance() {
            return Insurance;
        }

        public void setInsurance(int insurance) {
            Insurance = insurance;
        }

        public int getIsSubsidy() {
            return IsSubsidy;
        }

        public void setIsSubsidy(int isSubsidy) {
            IsSubsidy = isSubsidy;
        }

        public int getIsGoodPrice() {
            return IsGoodPrice;
        }

        public void setIsGoodPrice(int isGoodPrice) {
            IsGoodPrice = isGoodPrice;
        }

        public int getPriceReductionRate() {
            return PriceReductionRate;
        }

        public void setPriceReductionRate(int priceReductionRate) {
            PriceReductionRate = priceReductionRate;
        }

        public int getPriceReductionMM() {
            return PriceReductionMM;
        }

        public void setPriceReductionMM(int priceReductionMM) {
            PriceReductionMM = priceReductionMM;
        }

        public String getIsHeros() {
            return IsHeros;
        }

        public String getIsMarkup() {
            return IsMarkup;
        }

        public void setIsMarkup(String isMarkup) {
            IsMarkup = isMarkup;
        }

        public void setIsHeros(String isHeros) {
            IsHeros = isHeros;
        }

        public String getIsNew() {
            return IsNew;
        }

        public void setIsNew(String isNew) {
            IsNew = isNew;
        }

        /**
         * Reads Memo, which is declared further down; Java allows that forward reference inside a
         * method body.
         */
        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean check) {
            Check = check;
        }
        /**
         * Free-text memo bound to the key Memo; null when the reply omits it.
         */
        @SerializedName("Memo")
        private String Memo;

        public int getId() {
            return id;
        }

        /**
         * The parameter is named ID but writes the lower-case id field.
         */
        public void setId(int ID) {
            this.id = ID;
        }

        public int getGameId() {
            return GameId;
        }

        public void setGameId(int GameId) {
            this.GameId = GameId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getZoneID() {
            return ZoneID;
        }

        public void setZoneID(int ZoneID) {
            this.ZoneID = ZoneID;
        }

        public int getServerID() {
            return ServerID;
        }

        public void setServerID(int ServerID) {
            this.ServerID = ServerID;
        }

        public int getPGType() {
            return PGType;
        }

        public void setPGType(int PGType) {
            this.PGType = PGType;
        }

        public int getLevelType() {
            return LevelType;
        }

        public void setLevelType(int LevelType) {
            this.LevelType = LevelType;
        }

        public String getGroupType() {
            return GroupType;
        }

        public void setGroupType(String GroupType) {
            this.GroupType = GroupType;
        }

        public String getAppointHeros() {
            return AppointHeros;
        }

        public void setAppointHeros(String AppointHeros) {
            this.AppointHeros = AppointHeros;
        }

        public String getStartName() {
            return StartName;
        }

        public void setStartName(String StartName) {
            this.StartName = StartName;
        }

        public String getEndName() {
            return EndName;
        }

        public void setEndName(String EndName) {
            this.EndName = EndName;
        }

        public int getStartPoint() {
            return StartPoint;
        }

        public void setStartPoint(int StartPoint) {
            this.StartPoint = StartPoint;
        }

        public int getEndPoint() {
            return EndPoint;
        }

        public void setEndPoint(int EndPoint) {
            this.EndPoint = EndPoint;
        }

        public int getPriceType() {
            return PriceType;
        }

        /**
         * The OrderType accessors sit between the PriceType getter and setter; their order in the
         * class does not affect behaviour.
         */
        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        public void setPriceType(int PriceType) {
            this.PriceType = PriceType;
        }

        public int getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(int MinPrice) {
            this.MinPrice = MinPrice;
        }

        public int getMaxPrice() {
            return MaxPrice;
        }

        public void setMaxPrice(int MaxPrice) {
            this.MaxPrice = MaxPrice;
        }

        public int getTimeType() {
            return TimeType;
        }

        public void setTimeType(int TimeType) {
            this.TimeType = TimeType;
        }

        public int getMinTime() {
            return MinTime;
        }

        public void setMinTime(int MinTime) {
            this.MinTime = MinTime;
        }

        public int getMaxTime() {
            return MaxTime;
        }

        public void setMaxTime(int MaxTime) {
            this.MaxTime = MaxTime;
        }

        public int getAcceptTimeType() {
            return AcceptTimeType;
        }

        public void setAcceptTimeType(int AcceptTimeType) {
            this.AcceptTimeType = AcceptTimeType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getIsAccept() {
            return IsAccept;
        }

        public void setIsAccept(int IsAccept) {
            this.IsAccept = IsAccept;
        }

        public int getTodayAccetpCount() {
            return TodayAccetpCount;
        }

        public void setTodayAccetpCount(int TodayAccetpCount) {
            this.TodayAccetpCount = TodayAccetpCount;
        }

        public int getYesterdayAcceptCount() {
            return YesterdayAcceptCount;
        }

        public void setYesterdayAcceptCount(int YesterdayAcceptCount) {
            this.YesterdayAcceptCount = YesterdayAcceptCount;
        }

        public int getEnable() {
            return Enable;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public String getServerName() {
            return ServerName;
        }

        public void setServerName(String ServerName) {
            this.ServerName = ServerName;
        }

        public String getLevelTypeName() {
            return LevelTypeName;
        }

        public void setLevelTypeName(String LevelTypeName) {
            this.LevelTypeName = LevelTypeName;
        }

        /**
         * Returns DanName, the same field getDanName reads, not LevelTypeName; LevelTypeName is
         * reached only through getLevelTypeName.
         */
        public String getLevelTypeName1() {
            return DanName;
        }

        /**
         * Overwrites DanName, so a later getDanName returns this value too; LevelTypeName is left
         * untouched.
         */
        public void setLevelTypeName1(String levelTypeName1) {
           DanName = levelTypeName1;
        }
    }
}
