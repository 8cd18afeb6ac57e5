/*
 * Models a ranking response for Gson, with SerializedName keys mapping the capitalised JSON names
 * onto the fields. It holds a return code, a message, a list of per-user entries in Result and one
 * summary object in Result1. Every field is a boxed type, so a key missing from the JSON leaves
 * its getter returning null rather than zero. The outer class and both nested classes implement
 * Serializable, and they expose only getters; Gson fills the fields by reflection.
 */
package com.ixdador.platform.activity.ranklist.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankingListEntity implements Serializable {
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Result1DTO Result1;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Result1DTO getResult1() {
        return Result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Holds the single summary block: a number, its display text, a description and rule text,
     * each returned exactly as parsed.
     */
    public static class Result1DTO implements Serializable {
        @SerializedName("Number")
        private Integer Number;
        @SerializedName("NumberTxt")
        private String NumberTxt;
        @SerializedName("NumberDescribe")
        private String NumberDescribe;
        @SerializedName("RuleTxt")
        private String RuleTxt;

        public Integer getNumber() {
            return Number;
        }

        public String getNumberTxt() {
            return NumberTxt;
        }

        public String getNumberDescribe() {
            return NumberDescribe;
        }

        public String getRuleTxt() {
            return RuleTxt;
        }
    }

    /**
     * One ranking row. RankingListAdapter reads NickName, IconUrl, Income, IncomeNumber and IsShow
     * from it, comparing IsShow against 1 to choose the like icon.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Number")
        private Integer Number;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        /**
         * Arrives as a Double and may carry a fraction; the adapter truncates it for display.
         */
        @SerializedName("Income")
        private Double Income;
        @SerializedName("IncomeNumber")
        private Integer IncomeNumber;
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("IsShow")
        private Integer IsShow;
        @SerializedName("UserId")
        private Integer UserId;

        public Integer getNumber() {
            return Number;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public Double getIncome() {
            return Income;
        }

        public Integer getIncomeNumber() {
            return IncomeNumber;
        }

        public Integer getId() {
            return Id;
        }

        public Integer getIsShow() {
            return IsShow;
        }

        public Integer getUserId() {
            return UserId;
        }

        /**
         * Lists every field for logging. String fields are wrapped in single quotes, so a missing
         * nickname prints as 'null'.
         */
        @Override
        public String toString() {
            return "ResultDTO{" +
                    "Number=" + Number +
                    ", NickName='" + NickName + '\'' +
                    ", IconUrl='" + IconUrl + '\'' +
                    ", Income=" + Income +
                    ", IncomeNumber=" + IncomeNumber +
                    ", Id=" + Id +
                    ", IsShow=" + IsShow +
                    ", UserId=" + UserId +
                    '}';
        }
    }
}
