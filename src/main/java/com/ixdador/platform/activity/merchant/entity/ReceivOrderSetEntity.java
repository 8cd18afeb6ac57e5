/*
 * Holds a parsed server reply whose Result is a list of per-game entries, each tying a user and a
 * game id to a score, an intervention rate, an order count, a sort value and creator data. Gson
 * fills the private fields through their @SerializedName keys, so there are no setters and callers
 * only read the values.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReceivOrderSetEntity implements Serializable {

    /**
     * Boxed Integer rather than int, so a reply that omits ReturnCode leaves null here, and a
     * caller that unboxes it must check for null first.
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

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * One element of Result. Every numeric field is boxed, so any key missing from the JSON reads
     * back as null. CreateDate stays the raw string the server sent.
     */
    public static class ResultDTO  implements Serializable{

        @SerializedName("Id")
        private Integer Id;
        @SerializedName("IsDefault")
        private Integer IsDefault;
        @SerializedName("UserId")
        private Integer UserId;
        @SerializedName("GameId")
        private Integer GameId;
        @SerializedName("Score")
        private Double Score;
        @SerializedName("InterventionRate")
        private Double InterventionRate;
        @SerializedName("OrderNum")
        private Integer OrderNum;
        @SerializedName("Sort")
        private Integer Sort;
        @SerializedName("CreateID")
        private Integer CreateID;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("Game")
        private String Game;

        public Integer getId() {
            return Id;
        }

        public Integer getIsDefault() {
            return IsDefault;
        }

        public Integer getUserId() {
            return UserId;
        }

        public Integer getGameId() {
            return GameId;
        }

        public Double getScore() {
            return Score;
        }

        public Double getInterventionRate() {
            return InterventionRate;
        }

        public Integer getOrderNum() {
            return OrderNum;
        }

        public Integer getSort() {
            return Sort;
        }

        public Integer getCreateID() {
            return CreateID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getGame() {
            return Game;
        }
    }
}
