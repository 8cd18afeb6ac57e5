/*
 * Holds one parsed server reply as Gson-bound fields: a return code and message, an untyped
 * Result2, and two typed lists. Result holds short status rows, and Result1 holds full setting
 * records with game, server, price, time and acceptance fields. Gson fills each field from the
 * JSON key named in its @SerializedName, so the annotation string, not the Java name, is what must
 * match the server's keys. Getters and setters only read and write the stored value or reference,
 * so callers see whatever the last parse or set left.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only data: nothing here validates codes, counts or ranges, so those checks fall to the code that
 * reads the bean.
 */
public class AutoData2 {

    /**
     * A key absent from the JSON leaves this at the int default 0, so a missing code reads the
     * same as an explicit 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    /**
     * Null when the reply omits Message; no default text is supplied.
     */
    @SerializedName("Message")
    private String Message;
    /**
     * Typed as Object, so Gson builds whatever generic form the JSON holds: a map for an object, a
     * list for an array, a Double for a number, or null. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("Result2")
    private Object Result2;
    /**
     * Stays null, not empty, when the key is missing or holds JSON null, so iterate only after a
     * null check.
     */
    @SerializedName("Result")
    private List<Result> Result;
    /**
     * Same null rule as Result; each element is a complete Result1 record.
     */
    @SerializedName("Result1")
    private List<Result1> Result1;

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

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean.
     */
    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public List<Result1> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1> Result1) {
        this.Result1 = Result1;
    }

    /**
     * Static, so each element of the Result list can be built on its own without an enclosing
     * AutoData2 instance.
     */
    public static class Result {

        @SerializedName("SerialNo")
        private String SerialNo;
        /**
         * Held as a raw int; no meaning is attached to the numbers here, and an absent key reads
         * as 0.
         */
        @SerializedName("Status")
        private int Status;
        /**
         * The key keeps the exact spelling TodayAccetpCount; Gson matches keys exactly, so
         * changing the spelling in the annotation alone would leave this field at 0.
         */
        @SerializedName("TodayAccetpCount")
        private int TodayAccetpCount;
        /**
         * Kept as the raw JSON string; nothing here parses or checks its format.
         */
        @SerializedName("StartTime")
        private String StartTime;
        @SerializedName("Estimate")
        private String Estimate;
        @SerializedName("UserAcceptCount")
        private int UserAcceptCount;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getTodayAccetpCount() {
            return TodayAccetpCount;
        }

        public void setTodayAccetpCount(int TodayAccetpCount) {
            this.TodayAccetpCount = TodayAccetpCount;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEstimate() {
            return Estimate;
        }

        public void setEstimate(String Estimate) {
            this.Estimate = Estimate;
        }

        public int getUserAcceptCount() {
            return UserAcceptCount;
        }

        public void setUserAcceptCount(int UserAcceptCount) {
            this.UserAcceptCount = UserAcceptCount;
        }
    }

    /**
     * One full record in the Result1 list; every field binds through its annotated key except
     * Insurance, which has no annotation.
     */
    public static class Result1 {

        /**
         * The JSON key is upper-case ID while the field is id; Gson compares key names
         * case-sensitively, so this annotation is what links them.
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
         * Prices are ints, so Gson's reader accepts 12 but throws on 12.5 instead of rounding, and
         * a value above 2147483647 also fails the parse.
         */
        @SerializedName("MinPrice")
        private int MinPrice;
        /**
         * Nothing ties MaxPrice to MinPrice, so a record may hold MinPrice 50 and MaxPrice 20
         * without any error here.
         */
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
         * Start and end times stay strings; no ordering between them is checked, so an EndTime
         * earlier than StartTime passes through unchanged.
         */
        @SerializedName("StartTime")
        private String StartTime;
        @SerializedName("EndTime")
        private String EndTime;
        @SerializedName("Duration")
        private int Duration;
        @SerializedName("IsAccept")
        private int IsAccept;
        /**
         * Today's and yesterday's counts are separate values from the reply; no method rolls one
         * into the other.
         */
        @SerializedName("TodayAccetpCount")
        private int TodayAccetpCount;
        @SerializedName("YesterdayAcceptCount")
        private int YesterdayAcceptCount;
        @SerializedName("UpdateDate")
        private String UpdateDate;
        /**
         * An int flag rather than a boolean, so the JSON must send a number here; true or false
         * would fail to parse.
         */
        @SerializedName("Enable")
        private int Enable;
        @SerializedName("ServerName")
        private String ServerName;
        @SerializedName("LevelTypeName")
        private String LevelTypeName;

        /**
         * Unlike the int flags around it, this is a String, so the JSON value is kept as text;
         * Gson's string reading also accepts a JSON number and stores its digits.
         */
        @SerializedName("IsHeros")
        private String IsHeros;
        /**
         * The lower-case key up binds to a boolean, read from JSON true or false; a missing key
         * leaves false.
         */
        @SerializedName("up")
        private boolean up;
        @SerializedName("GameLevelType")
        private int GameLevelType;
        @SerializedName("IsLimit")
        private int IsLimit;
        @SerializedName("OrderType")
        private int OrderType;
        /**
         * No annotation, so with Gson's default naming the key must be exactly Insurance.
         */
        private int Insurance;
        public int getInsurance() {
            return Insurance;
        }

        public void setInsurance(int insurance) {
            Insurance = insurance;
        }
        @SerializedName("IsSubsidy")
        private int IsSubsidy;
        public int getIsSubsidy() {
            return IsSubsidy;
        }

        public void setIsSubsidy(int isSubsidy) {
            IsSubsidy = isSubsidy;
        }
        public int getIsLimit() {
            return IsLimit;
        }

        public void setIsLimit(int isLimit) {
            IsLimit = isLimit;
        }

        public int getGameLevelType() {
            return GameLevelType;
        }

        public void setGameLevelType(int gameLevelType) {
            GameLevelType = gameLevelType;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }
        public String getIsHeros() {
            return IsHeros;
        }

        public void setIsHeros(String isHeros) {
            IsHeros = isHeros;
        }

        public boolean isUp() {
            return up;
        }

        public void setUp(boolean up) {
            this.up = up;
        }

        public int getId() {
            return id;
        }

        /**
         * The parameter is named ID but writes the lower-case id field that the ID key fills.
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

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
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
         * Declared after most accessors; its position has no effect on Gson binding or on field
         * access.
         */
        @SerializedName("DanName")
        private String DanName;

        public String getDanName() {
            return DanName;
        }

        public void setDanName(String danName) {
            DanName = danName;
        }
    }
}
