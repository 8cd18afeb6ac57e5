/*
 * Gson model of a response with a ReturnCode, a Message and a single Result object. That object
 * holds an IsOpen value, a SumScore and two flags, IsGoodPrice and IsPentagon.
 */
package com.ixdador.platform.activity.honor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AcceptScoreOpenEntity implements Serializable {

    /**
     * A primitive int, so a missing ReturnCode reads as 0, unlike the Integer codes in the other
     * entities, which read as null.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {

        /**
         * Also primitive: an absent IsOpen reads 0, while the three Integer fields below read
         * null.
         */
        @SerializedName("IsOpen")
        private int IsOpen;
        @SerializedName("SumScore")
        private Integer SumScore;
        @SerializedName("IsGoodPrice")
        private Integer IsGoodPrice;
        @SerializedName("IsPentagon")
        private Integer IsPentagon;

        public void setIsOpen(int isOpen) {
            IsOpen = isOpen;
        }

        public Integer getSumScore() {
            return SumScore;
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

        public int getIsOpen() {
            return IsOpen;
        }
    }
}
