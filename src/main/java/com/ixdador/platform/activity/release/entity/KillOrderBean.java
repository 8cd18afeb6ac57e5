/*
 * Holds one server reply made of a numeric status, a message, a typed list of ResultBean rows and
 * a second list, Result1, whose element type is left open. Plain getters and setters let a caller
 * or a reflection-based mapper fill it. No name annotations are present, so any mapper that binds
 * by field name sees the capitalised names Message, ReturnCode, Result and Result1 exactly as
 * written.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

public class KillOrderBean {

    private String Message;
    private int ReturnCode;
    private List<ResultBean> Result;
    /**
     * With the wildcard type, elements read back only as Object and nothing but null can be added,
     * so callers replace the whole list through setResult1.
     */
    private List<?> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public List<?> getResult1() {
        return Result1;
    }

    public void setResult1(List<?> result1) {
        Result1 = result1;
    }




    /**
     * Static, so a row can be created without an enclosing KillOrderBean instance, which is what a
     * mapper filling the Result list needs.
     */
    public static class ResultBean {

        /**
         * Field names mix capitalised and camelCase forms; the accessors keep each name as it is,
         * so a name-based mapper must see the same spelling.
         */
        private String Title;
        private int InGoodPrice;
        private int IsPub;
        private String createUserName;
        private String createUserUID;
        private String createUserImg;
        private String nickName;
        private String killUserUID;
        private String headPortrait;

        /**
         * Primitive fields default to 0 or 0.0 and strings to null when nothing sets them, so an
         * absent value and a real zero look alike here.
         */
        private double Score;
        private String Zone;
        private int AcceptCount;
        private String ServerName;
        /**
         * Held as text rather than a number, so numeric comparison needs a parse by the caller.
         */
        private String PowerLevel;
        /**
         * These integer IDs sit beside the string UID fields above; no code in this class relates
         * the two kinds.
         */
        private int UserID;
        private int AcceptUserID;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getAcceptUserID() {
            return AcceptUserID;
        }

        public void setAcceptUserID(int acceptUserID) {
            AcceptUserID = acceptUserID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getInGoodPrice() {
            return InGoodPrice;
        }

        public void setInGoodPrice(int inGoodPrice) {
            InGoodPrice = inGoodPrice;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int isPub) {
            IsPub = isPub;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateUserUID() {
            return createUserUID;
        }

        public void setCreateUserUID(String createUserUID) {
            this.createUserUID = createUserUID;
        }

        public String getCreateUserImg() {
            return createUserImg;
        }

        public void setCreateUserImg(String createUserImg) {
            this.createUserImg = createUserImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getKillUserUID() {
            return killUserUID;
        }

        public void setKillUserUID(String killUserUID) {
            this.killUserUID = killUserUID;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int acceptCount) {
            AcceptCount = acceptCount;
        }

        public String getServerName() {
            return ServerName;
        }

        public void setServerName(String serverName) {
            ServerName = serverName;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(String powerLevel) {
            PowerLevel = powerLevel;
        }
    }
}
