/*
 * Gson models for a score-comparison response: a ReturnCode, a Message and three result sections.
 * Result is a list of per-user score records (ResultDTO), Result1 a list of status and task-name
 * pairs, and Result2 a single title and comment pair. HonorVsDialog does not deserialize this
 * outer class; it reads "Result" and "Result1" separately and maps both to ResultDTO.
 */
package com.ixdador.platform.activity.honor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do its nested classes, so an instance can be put whole into a Bundle
 * or Intent extra.
 */
public class AcceptScoreEntity implements Serializable {

    @SerializedName("Result1")
    private List<Result1DTO> Result1;
    @SerializedName("Result2")
    private Result2DTO Result2;
    /**
     * Boxed, so an absent key leaves it null rather than 0.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public Result2DTO getResult2() {
        return Result2;
    }

    public void setResult2(Result2DTO result2) {
        this.Result2 = result2;
    }

    /**
     * Holds the Status and TaskName strings of one "Result1" item.
     */
    public static class Result1DTO implements Serializable {

        @SerializedName("Status")
        private String Status;
        @SerializedName("TaskName")
        private String TaskName;

        public String getTaskName() {
            return TaskName;
        }

        public String getStatus() {
            return Status;
        }
    }

    /**
     * A single object, not a list. Its setters store their argument into Title and Comment despite
     * the parameter names.
     */
    public static class Result2DTO implements Serializable {

        @SerializedName("Title")
        private String Title;
        @SerializedName("Comment")
        private String Comment;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String status) {
            this.Title = status;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String taskName) {
            this.Comment = taskName;
        }
    }

    /**
     * One user's score record. Every score is an Integer that is null when its key is absent, and
     * HonorVsDialog unboxes these in arithmetic and comparisons.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("RepurchaseScore")
        private Integer RepurchaseScore;

        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("SumScore")
        private Integer SumScore;
        @SerializedName("TimeScore")
        private Integer TimeScore;
        @SerializedName("BalanceScore")
        private Integer BalanceScore;
        @SerializedName("AcceptScore")
        private Integer AcceptScore;
        @SerializedName("ServiceAttitudeScore")
        private Integer ServiceAttitudeScore;
        @SerializedName("Ranking")
        private Integer Ranking;
        @SerializedName("YesteryScore")
        private Integer YesteryScore;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.IconUrl = iconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            this.NickName = nickName;
        }

        public Integer getRepurchaseScore() {
            return RepurchaseScore;
        }

        public Integer getTimeScore() {
            return TimeScore;
        }

        public Integer getBalanceScore() {
            return BalanceScore;
        }

        public Integer getAcceptScore() {
            return AcceptScore;
        }

        public Integer getServiceAttitudeScore() {
            return ServiceAttitudeScore;
        }

        public Integer getSumScore() {
            return SumScore;
        }

        public Integer getYesteryScore() {
            return YesteryScore;
        }

        public Integer getRanking() {
            return Ranking;
        }
    }
}
