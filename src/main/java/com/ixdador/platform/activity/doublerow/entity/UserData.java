/*
 * Gson maps a response envelope onto this class: a message, a return code, one untyped extra
 * result and a list of Result records. Each Result binds capitalised JSON keys such as ID, UID and
 * Sex to fields whose Java names differ in case. The @SerializedName value, not the field name,
 * decides which key is read, so editing an annotation string changes what gets filled.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 点击头像弹框用户数据实体
 */
public class UserData {
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    /**
     * ReturnCode is a primitive int and reads as 0 when the key is missing.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    /**
     * Result stays null if the response has no Result key, and getResult returns that same list
     * object without copying.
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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {
        /**
         * id, sex and uid use lower-case field names while their JSON keys are ID, Sex and UID;
         * only the annotations bind them together.
         */
        @SerializedName("ID")
        private int id;
        @SerializedName("LevelName")
        private String LevelName;
        /**
         * SumFocusCount and AcceptCount are primitive ints, so missing keys read as 0.
         */
        @SerializedName("SumFocusCount")
        private int SumFocusCount;
        @SerializedName("Sex")
        private String sex;
        @SerializedName("Nickname")
        private String Nickname;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("AcceptCount")
        private int AcceptCount;
        /**
         * uid is a String while id is an int, so the two identifiers are read with different Java
         * types from the same record.
         */
        @SerializedName("UID")
        private String uid;
        /**
         * PowerLevel is an int here, while RoomUserData keeps powerLevel as a String, so moving a
         * value between the two needs an explicit conversion.
         */
        @SerializedName("PowerLevel")
        private int PowerLevel;
        @SerializedName("Heroes")
        private String Heroes;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public int getSumFocusCount() {
            return SumFocusCount;
        }

        public void setSumFocusCount(int SumFocusCount) {
            this.SumFocusCount = SumFocusCount;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int AcceptCount) {
            this.AcceptCount = AcceptCount;
        }

        public String getHeroes() {
            return Heroes;
        }

        public void setHeroes(String Heroes) {
            this.Heroes = Heroes;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String levelName) {
            LevelName = levelName;
        }
    }
}
