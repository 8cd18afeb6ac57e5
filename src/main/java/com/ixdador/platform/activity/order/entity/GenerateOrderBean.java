/*
 * Represents a response listing generated orders: a return code, a message, an untyped extra
 * result and a list of order records. Each record gathers identifiers, game location, price and
 * Ensure amounts, status flags and a timestamp. All of these are exposed through getter and setter
 * pairs with no checks, so any value, null included, is stored as given.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class GenerateOrderBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Result1 is typed Object, so whatever fills it comes back untyped and callers must test it
     * with instanceof before casting.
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

    /**
     * No record field has an initializer, so numbers read 0 or 0.0 and strings and Object fields
     * read null until set.
     */
    public static class ResultBean implements Serializable {

        private String SerialNo;
        private String ZoneServerID;
        private int UserID;
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        /**
         * Price, Ensure1 and Ensure2 are doubles, so sums such as 0.1 + 0.2 come out as
         * 0.30000000000000004; round them before display or comparison.
         */
        private double Price;
        private int TimeLimit;
        private double Ensure1;
        private double Ensure2;
        private int Status;
        private int IsPub;
        private String Url;
        /**
         * RelaSerialNo is declared Object rather than String like SerialNo, so its getter returns
         * an untyped value that may need a cast.
         */
        private Object RelaSerialNo;
        /**
         * Stamp is a long, so it holds values above 2147483647 that an int field would overflow.
         */
        private long Stamp;
        private int px;

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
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
