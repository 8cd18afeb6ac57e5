/*
 * Holds a recommendation response whose Result rows describe publishers: user and game ids, score,
 * published count, settle rate, settle time in minutes, arbitration rate, UID, nickname and icon
 * URL. OrderRecommendAdapter renders each row. The rows have setters, so code can build or change
 * them after they are filled.
 */
package com.ixdador.platform.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {

        private int UserID;
        private int GameID;
        private double Score;
        private int PubCount;
        private double SettleRate;
        /**
         * Measured in minutes. OrderRecommendAdapter turns it into whole hours rounded up, so 90
         * becomes 2.
         */
        private int SettleMinute;
        private double ArbitrationRate;
        private String UID;
        private String NickName;
        private String IconUrl;
        /**
         * Written through setPx and read through getPx. No adapter in this package reads it.
         */
        private int px;

        public int getPx() {
            return px;
        }

        public int getUserID() {
            return UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public double getScore() {
            return Score;
        }

        public int getPubCount() {
            return PubCount;
        }

        public double getSettleRate() {
            return SettleRate;
        }

        public int getSettleMinute() {
            return SettleMinute;
        }

        public double getArbitrationRate() {
            return ArbitrationRate;
        }

        /**
         * The getter is named getUid while the setter is setUID, but both use the same UID field.
         */
        public String getUid() {
            return UID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setPx(int px) {
            this.px = px;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public void setGameID(int gameID) {
            GameID = gameID;
        }

        public void setScore(double score) {
            Score = score;
        }

        public void setPubCount(int pubCount) {
            PubCount = pubCount;
        }

        public void setSettleRate(double settleRate) {
            SettleRate = settleRate;
        }

        public void setSettleMinute(int settleMinute) {
            SettleMinute = settleMinute;
        }

        public void setArbitrationRate(double arbitrationRate) {
            ArbitrationRate = arbitrationRate;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }
    }
}
