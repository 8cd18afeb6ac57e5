/*
 * Holds one decoded order-list response: a return code, a message and a list of ResultBean rows,
 * each describing a listed item with seller, game, zone and server text. Every value is kept as
 * given and read back unchanged, except the price: getPrice drops its fractional part on every
 * read.
 */
package com.ixdador.platform.activity.share.entity;

import android.text.TextUtils;

import java.util.List;

public class HPOrderBean {

    /**
     * Status code of the response, read as a plain int; it stays 0 when never set.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Not initialised, so getResult returns null until setResult is called.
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

    /**
     * One row of Result; all fields are text except IsPub, which is an int and defaults to 0.
     */
    public static class ResultBean {

        private String SerialNo;
        private String PostNickName;
        private String Actor;
        private String Title;
        private String Price;
        private String Ensure;
        private int IsPub;
        private String ZoneServerID;
        private String InGoodPrice;
        private String Status;
        private String TimeLimit;
        private String Game;
        private String Zone;
        private String Server;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getPostNickName() {
            return PostNickName;
        }

        public void setPostNickName(String PostNickName) {
            this.PostNickName = PostNickName;
        }

        public String getActor() {
            return Actor;
        }

        public void setActor(String Actor) {
            this.Actor = Actor;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        // Price without its fractional part
        public String getPrice() {
            // Null and empty prices skip parsing and come back as they are (null or "").
            if (!TextUtils.isEmpty(Price)) {
                // Non-numeric text makes Double.parseDouble throw NumberFormatException, and this
                // getter does not catch it.
                double d = Double.parseDouble(Price);
                // The cast truncates toward zero: "12.9" gives 12, "-3.7" gives -3; values beyond
                // the int range saturate, so "5e12" gives 2147483647.
                int i = (int) d;
                // The field keeps the raw text, so setPrice("12.90") followed by getPrice() yields
                // "12" and the fraction cannot be read back through this class.
                return "" + i;
            } else {
                return Price;
            }
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String Ensure) {
            this.Ensure = Ensure;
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

        public String getInGoodPrice() {
            return InGoodPrice;
        }

        public void setInGoodPrice(String InGoodPrice) {
            this.InGoodPrice = InGoodPrice;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(String TimeLimit) {
            this.TimeLimit = TimeLimit;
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
    }
}
