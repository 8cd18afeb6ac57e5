package com.ixdador.platform.activity.history.entity;

import java.util.List;

/**
 * Wraps a footprint list response: a return code, a message and a list of ResultBean records. The
 * fields carry no annotations, so a mapper that binds by field name needs the JSON keys spelled
 * exactly as the fields, capitals included. Each ResultBean carries the same listing details as
 * FootMark, but with numeric GameID, TimeLimit and Price.
 */
public class FootMarkState {

    private int ReturnCode;
    private String Message;
    /**
     * Null when the response has no Result key, so callers must check before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int value) {
        this.ReturnCode = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> value) {
        this.Result = value;
    }

    /**
     * Static, so it can be created without an enclosing FootMarkState instance, which
     * reflection-based mappers need for nested types.
     */
    public static class ResultBean {

        private int ID;
        private String SerialNo;
        private String Title;
        private int IsPub;
        /**
         * int here but String in FootMark; a value such as 7 has to become "7" when copied.
         */
        private int GameID;
        private String Game;
        private String Zone;
        private String Server;
        private String Ensure;
        /**
         * Whole number here; FootMark keeps it as a String.
         */
        private int TimeLimit;
        private String Status;
        /**
         * double here; in FootMark's String form a whole value like 12 becomes "12.0" if
         * concatenated.
         */
        private double Price;
        private String NActor;

        public int getID() {
            return ID;
        }

        public void setID(int value) {
            this.ID = value;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String value) {
            this.SerialNo = value;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String value) {
            this.Title = value;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int value) {
            this.IsPub = value;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int value) {
            this.GameID = value;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String value) {
            this.Game = value;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String value) {
            this.Zone = value;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String value) {
            this.Server = value;
        }

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String value) {
            this.Ensure = value;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int value) {
            this.TimeLimit = value;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String value) {
            this.Status = value;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double value) {
            this.Price = value;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String value) {
            this.NActor = value;
        }
    }
}
