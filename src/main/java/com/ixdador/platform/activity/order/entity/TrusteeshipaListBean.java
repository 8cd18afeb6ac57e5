/*
 * Holds one page of the user's trusteeship orders: ReturnCode, a Message string, and a Result list
 * of order rows. Row fields use lower-case names and primitive ints for id, price and status, so a
 * missing value reads as 0. DetailBean is a separate, smaller shape with just the serial number
 * and title. All nested types implement Serializable so the whole object can travel in a Bundle.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的托管订单列表。Message 带回总条数。
 */
public class TrusteeshipaListBean implements Serializable {

    private int ReturnCode;
    /**
     * The total arrives as text, so it must be parsed; Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric text, for example "" or "12条", so guard
     * the parse.
     */
    private String Message;
    /**
     * May be null when the response has no rows; check before calling size() or iterating.
     */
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean implements Serializable {

        private int id;
        private String serialno;
        private String title;
        /**
         * A whole int, so a value with a fraction cannot be held here without conversion.
         */
        private int price;
        private int status;
        private String game;
        private String zone;
        private String server;
        /**
         * zoneserverid is kept apart from zone and server; all three are Strings that stay null
         * when absent.
         */
        private String zoneserverid;
        private String actor;
        private String policyserialno;
        /**
         * status is an int while policystatus is a String, so they are compared differently: ==
         * for status, equals for policystatus.
         */
        private String policystatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSerialno() {
            return serialno;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getZoneserverid() {
            return zoneserverid;
        }

        public void setZoneserverid(String zoneserverid) {
            this.zoneserverid = zoneserverid;
        }

        public String getActor() {
            return actor;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public String getPolicyserialno() {
            return policyserialno;
        }

        public void setPolicyserialno(String policyserialno) {
            this.policyserialno = policyserialno;
        }

        public String getPolicystatus() {
            return policystatus;
        }

        public void setPolicystatus(String policystatus) {
            this.policystatus = policystatus;
        }

    }

    public static class DetailBean implements Serializable {

        private String serialno;
        private String title;

        public String getSerialno() {
            return serialno;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
