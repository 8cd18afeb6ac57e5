/*
 * Gson model of a leaderboard-style response built from Result1 rows: one row under Result1 and a
 * list under Result, plus a return code, a message and a plain Result2 string. Every field has a
 * public setter, so callers can also build or adjust instances by hand.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankData {


    /**
     * Primitive int, so a missing ReturnCode reads as 0, which cannot be told apart from a real 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * The field shares its name with the nested class. Java reads Result1 as the type in
     * declarations and as this field in expressions such as the setter's assignment.
     */
    @SerializedName("Result1")
    private Result1 Result1;
    @SerializedName("Result2")
    private String Result2;
    /**
     * Same element type as the Result1 field, so a single row and a list of rows are mapped by one
     * class.
     */
    @SerializedName("Result")
    private List<Result1> Result;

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

    public Result1 getResult1() {
        return Result1;
    }

    public void setResult1(Result1 result) {
        Result1 = result;
    }

    public String getResult2() {
        return Result2;
    }

    public void setResult2(String result2) {
        Result2 = result2;
    }

    public List<Result1> getResult() {
        return Result;
    }

    public void setResult(List<Result1> result) {
        Result = result;
    }

    public static class Result1 {
        /**
         * Ranking is a String, while UserId, Number and the two type fields are ints that default
         * to 0 when absent.
         */
        @SerializedName("Ranking")
        private String Ranking;
        @SerializedName("UserId")
        private int UserId;
        @SerializedName("Number")
        private int Number;
        @SerializedName("Nickname")
        private String Nickname;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("LeaderboardType")
        private int LeaderboardType;
        @SerializedName("DateType")
        private int DateType;

        public String getRanking() {
            return Ranking;
        }

        public void setRanking(String ranking) {
            Ranking = ranking;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            Number = number;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String nickname) {
            Nickname = nickname;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public int getLeaderboardType() {
            return LeaderboardType;
        }

        public void setLeaderboardType(int leaderboardType) {
            LeaderboardType = leaderboardType;
        }

        public int getDateType() {
            return DateType;
        }

        public void setDateType(int dateType) {
            DateType = dateType;
        }
    }
}
