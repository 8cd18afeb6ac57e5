/*
 * Parses a server reply for a match request: a return code, a message, an untyped Result1 and a
 * list of Result entries bound to capitalised JSON keys. Each entry has its own Result code and
 * Err text, a room id, a second room id kept as a long, a lock flag stored as an int and a long
 * Stamp. The outer ReturnCode and each entry's Result come from different keys, and nothing here
 * ties one to the other.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchData {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * The nested class has a field also named Result; inside it, Result as a type still means this
     * class, and getResult returns the int field.
     */
    public static class Result {
        @SerializedName("Result")
        private int Result;
        @SerializedName("Err")
        private String Err;
        @SerializedName("RoomID")
        private int RoomID;
        /**
         * A long, unlike RoomID, so values beyond the int range parse here but would fail in
         * RoomID.
         */
        @SerializedName("WangYiRoomID")
        private long WangYiRoomID;
        @SerializedName("IsLock")
        private int IsLock;
        @SerializedName("Stamp")
        private long Stamp;

        public int getResult() {
            return Result;
        }

        public void setResult(int Result) {
            this.Result = Result;
        }

        public String getErr() {
            return Err;
        }

        public void setErr(String Err) {
            this.Err = Err;
        }

        public int getRoomID() {
            return RoomID;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public long getWangYiRoomID() {
            return WangYiRoomID;
        }

        public void setWangYiRoomID(long WangYiRoomID) {
            this.WangYiRoomID = WangYiRoomID;
        }

        public int getIsLock() {
            return IsLock;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        public long getStamp() {
            return Stamp;
        }

        public void setStamp(long Stamp) {
            this.Stamp = Stamp;
        }
    }
}
