/*
 * Gson model of a ranking response. Result is a list of ranked users with id, nickname, icon,
 * creation date, sum score and two flags. Result1 is one object with a ranking number, nickname,
 * icon and sum score. Result2 is kept untyped, and all nested classes are Serializable so
 * instances can be stored in a Bundle.
 */
package com.ixdador.platform.activity.honor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AcceptScoreRankListEntity implements Serializable {

    /**
     * A single object here, while AcceptScoreEntity declares "Result1" as a list; if the JSON
     * shape does not match the declared type, Gson throws JsonSyntaxException.
     */
    @SerializedName("Result1")
    private AcceptScoreRankListEntity.Result1DTO Result1;
    /**
     * Typed Object, so Gson builds whatever the JSON holds: a LinkedTreeMap for an object, an
     * ArrayList for an array, a Double for a number, or a String or Boolean.
     */
    @SerializedName("Result2")
    private Object Result2;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Boxed, so getResult() returns null when the key is missing, not an empty list.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public AcceptScoreRankListEntity.Result1DTO getResult1() {
        return Result1;
    }

    public Object getResult2() {
        return Result2;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static class Result1DTO implements Serializable {

        @SerializedName("RankingNumber")
        private Integer RankingNumber;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("SumScore")
        private Integer SumScore;

        public Integer getRankingNumber() {
            return RankingNumber;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public Integer getSumScore() {
            return SumScore;
        }
    }

    /**
     * Unlike the other entity DTOs, every field here has a setter, so entries can also be filled
     * in by code after parsing.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("Ranking")
        private Integer Ranking;
        @SerializedName("UserId")
        private Integer UserId;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        /**
         * Kept as the raw JSON string; nothing here parses it into a date.
         */
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("SumScore")
        private Integer SumScore;
        /**
         * Same keys as in AcceptScoreOpenEntity.ResultDTO, both Integer and null when absent.
         */
        @SerializedName("IsPentagon")
        private Integer IsPentagon;
        @SerializedName("IsGoodPrice")
        private Integer IsGoodPrice;

        public void setRanking(Integer ranking) {
            Ranking = ranking;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public void setSumScore(Integer sumScore) {
            SumScore = sumScore;
        }

        public Integer getIsPentagon() {
            return IsPentagon;
        }

        public void setIsPentagon(Integer isPentagon) {
            IsPentagon = isPentagon;
        }

        public Integer getIsGoodPrice() {
            return IsGoodPrice;
        }

        public void setIsGoodPrice(Integer isGoodPrice) {
            IsGoodPrice = isGoodPrice;
        }

        public Integer getUserId() {
            return UserId;
        }

        public void setUserId(Integer userId) {
            UserId = userId;
        }

        public Integer getRanking() {
            return Ranking;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public Integer getSumScore() {
            return SumScore;
        }
    }
}
