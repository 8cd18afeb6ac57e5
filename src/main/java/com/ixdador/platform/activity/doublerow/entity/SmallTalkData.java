/*
 * Gson maps a response envelope onto this class: a message, a return code, two untyped extra
 * results and a list of Result items, each matched by the exact key in its @SerializedName. Each
 * Result holds the server's values plus two unannotated fields, isselect and type. Those two keep
 * their start values unless the JSON happens to carry keys with those exact names or a caller sets
 * them.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmallTalkData {
    @SerializedName("Message")
    private String Message;
    /**
     * Result1 and Result2 are typed Object, so Gson stores whatever shape arrives: a map for an
     * object, a list for an array, a String or a Double, or null when the key is absent.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * ReturnCode is a primitive int, so a response without that key leaves it at 0 rather than
     * null.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Result")
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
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

    public static class Result {
        @SerializedName("Value")
        private String Value;
        @SerializedName("Kind")
        private int Kind;
        @SerializedName("Sort")
        private int Sort;
        @SerializedName("Key")
        private int Key;
        @SerializedName("Name")
        private String Name;
        /**
         * Enable is a primitive boolean, so a missing key reads as false.
         */
        @SerializedName("Enable")
        private boolean Enable;
        private boolean isselect = false;
        /**
         * Like isselect, type is bound only by its own field name and starts at 0.
         */
        private int type = 0; //上传类型 0、表情包1，2国服，3表白 4新人礼物 5 互选礼物

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public int getKind() {
            return Kind;
        }

        public void setKind(int Kind) {
            this.Kind = Kind;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }
    }
}
