/*
 * Represents a response with detailed order records: a return code, a message, an untyped extra
 * result and a list of records. Each record carries the same order fields as
 * GenerateOrderBean.ResultBean except px, plus a UID string and contact fields such as nickname
 * and mobile. Getters and setters store and return values as given, with no checks.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class and ResultBean are both Serializable, so a whole response, list included, can go
 * through Java serialization as long as Result1 and RelaSerialNo hold serializable values or null.
 */
public class GenerateOrderDetailBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Result1 is an Object, so its runtime type depends on whatever fills it, and callers must
     * check it with instanceof before casting.
     */
    private Object Result1;
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean implements Serializable {

        /**
         * UID is a String while UserID below is an int; the two are read through separate getters
         * and nothing here converts one into the other.
         */
        private String UID;
        private String SerialNo;
        private String ZoneServerID;
        private int UserID;
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        /**
         * Price and the two Ensure amounts are binary doubles, so a value like 19.9 is not held
         * exactly; round to two decimals, for example with BigDecimal, before showing or
         * comparing.
         */
        private double Price;
        private int TimeLimit;
        private double Ensure1;
        private double Ensure2;
        private int Status;
        private int IsPub;
        private String Url;
        /**
         * RelaSerialNo is an Object rather than a String, so getRelaSerialNo may return any type
         * and needs a check before casting.
         */
        private Object RelaSerialNo;
        private String NickName;
        private String Mobile;
        /**
         * The annotation binds the JSON key "QQ" to this lowercase field; the other fields carry
         * no annotation and, under Gson's default naming, match only keys spelled exactly as the
         * field names, case included.
         */
        @SerializedName("QQ")
        private String qq;
        /**
         * Stamp is a long, so values beyond 2147483647 fit without overflow.
         */
        private long Stamp;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getZoneServerID() {
            return ZoneServerID;
        }

        public void setZoneServerID(String ZoneServerID) {
            this.ZoneServerID = ZoneServerID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }


        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int TimeLimit) {
            this.TimeLimit = TimeLimit;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public Object getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(Object RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public long getStamp() {
            return Stamp;
        }

        public void setStamp(long Stamp) {
            this.Stamp = Stamp;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String game) {
            Game = game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String server) {
            Server = server;
        }
    }
}
