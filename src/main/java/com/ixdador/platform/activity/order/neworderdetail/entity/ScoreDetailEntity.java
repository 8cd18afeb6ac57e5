/*
 * Gson fills the return code, the message and two lists of scored items from a JSON reply.
 * deductItems and the two deduct flags carry no annotation, so they are normally set afterwards
 * through their setters. Both item lists have the same shape (title, score and an IsOk flag) but
 * are read from the separate keys "Result" and "Result1".
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreDetailEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Result1")
    private List<Result1DTO> Result1;
    /**
     * This field is not annotated, so Gson fills it only from a key spelled exactly "deductItems";
     * otherwise it stays null until setDeductItems is called. LinkedHashMap keeps its entries in
     * insertion order.
     */
    private LinkedHashMap<String, String> deductItems;
    /**
     * Both flags start false and change only through their setters or a matching JSON key.
     */
    private boolean deduct1 = false;
    private boolean deduct2 = false;

    public LinkedHashMap<String, String> getDeductItems() {
        return deductItems;
    }

    public void setDeductItems(LinkedHashMap<String, String> deductItems) {
        this.deductItems = deductItems;
    }

    public boolean isDeduct1() {
        return deduct1;
    }

    public void setDeduct1(boolean deduct1) {
        this.deduct1 = deduct1;
    }

    public boolean isDeduct2() {
        return deduct2;
    }

    public void setDeduct2(boolean deduct2) {
        this.deduct2 = deduct2;
    }

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }

    public static class Result1DTO implements Serializable {
        @SerializedName("Title")
        private String Title;
        @SerializedName("Score")
        private Double Score;
        @SerializedName("IsOk")
        private Boolean IsOk;

        public String getTitle() {
            return Title;
        }

        public Double getScore() {
            return Score;
        }

        /**
         * Returns the boxed IsOk value, which is null rather than false when the key is missing.
         * Unboxing that null in a condition throws a NullPointerException.
         */
        public Boolean getOk() {
            return IsOk;
        }
    }


    public static class ResultDTO implements Serializable {
        @SerializedName("Title")
        private String Title;
        @SerializedName("Score")
        private Double Score;
        @SerializedName("IsOk")
        private Boolean IsOk;

        public String getTitle() {
            return Title;
        }

        public Double getScore() {
            return Score;
        }

        public Boolean getOk() {
            return IsOk;
        }
    }
}
