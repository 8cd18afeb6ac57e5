/*
 * Holds a response made of a return code, a message and a list of one user's publisher statistics.
 * Score, published count, settled count and settle rate arrive as strings, and their getters
 * convert them, turning null or empty into 0. The other score, rate and minute strings are
 * returned unchanged.
 */
package com.ixdador.platform.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class MyGoodPubBean implements Serializable {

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

    public static class ResultBean implements Serializable{

        private String UID;
        private int GameID;
        private String NickName;
        private String IconUrl;
        /**
         * Stored as a string; getScore parses it, so "4.8" becomes 4.8 and "" becomes 0.0.
         */
        private String Score;
        private String PubCount;
        private int RegDay;
        private String SettleCount;
        private String SettleRate;
        private int Rank;
        private int HasRank;
        private String DiffScore;
        private String ArbitrationScore;
        private String CompensatePayScore;
        private String SettleMinuteScore;
        private String RepurchaseScore;
        private String ArbitrationRate;
        private String CompensatePayRate;
        private String SettleMinute;
        private String RepurchaseRate;

        public int getGameID() {
            return GameID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getUid() {
            return UID;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        /**
         * Returns a boxed Double. The 0 branch is promoted to double before boxing, so the result
         * is never null. A non-numeric string throws NumberFormatException.
         */
        public Double getScore() {
            return Score == null || "".equals(Score) ? 0 : Double.parseDouble(Score);
        }

        /**
         * Integer.parseInt rejects decimal forms, so "12" gives 12 but "12.0" throws
         * NumberFormatException. getSettleCount follows the same rule.
         */
        public int getPubCount() {
            return PubCount == null || "".equals(PubCount) ? 0 : Integer.parseInt(PubCount);
        }

        public int getRegDay() {
            return RegDay;
        }

        public int getSettleCount() {
            return SettleCount == null || "".equals(SettleCount) ? 0 : Integer.parseInt(SettleCount);
        }

        /**
         * Follows the same null-or-empty-to-0 rule as getScore but returns a primitive double, so
         * "0.95" gives 0.95.
         */
        public double getSettleRate() {
            return SettleRate == null || "".equals(SettleRate) ? 0 : Double.parseDouble(SettleRate);
        }

        /**
         * HasRank and Rank are plain ints and read 0 when they were never filled.
         */
        public int getHasRank() {
            return HasRank;
        }

        /**
         * This and the following score and rate getters return the raw strings, possibly null,
         * without any parsing.
         */
        public String getDiffScore() {
            return DiffScore;
        }

        public int getRank() {
            return Rank;
        }

        public String getArbitrationScore() {
            return ArbitrationScore;
        }

        public String getCompensatePayScore() {
            return CompensatePayScore;
        }

        public String getSettleMinuteScore() {
            return SettleMinuteScore;
        }

        public String getRepurchaseScore() {
            return RepurchaseScore;
        }

        public String getArbitrationRate() {
            return ArbitrationRate;
        }

        public String getCompensatePayRate() {
            return CompensatePayRate;
        }

        /**
         * Kept as a string here, unlike the int minutes in RecommendBean.
         */
        public String getSettleMinute() {
            return SettleMinute;
        }

        public String getRepurchaseRate() {
            return RepurchaseRate;
        }
    }
}
