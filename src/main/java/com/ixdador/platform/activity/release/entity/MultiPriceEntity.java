/*
 * Wraps a server reply for price options: a return code and a message, a list of
 * MultiPriceCacheEntity items, a nested object carrying a price type, and Result2.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiPriceEntity implements Serializable { //不缓存在本地


    /**
     * There are only getters and no setters, so every value comes from Gson's reflection. Any key
     * missing from the reply leaves its field null, including the Result list.
     */
    @SerializedName("Result2")
    private Integer Result2;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Result1DTO Result1;
    @SerializedName("Result")
    private List<MultiPriceCacheEntity> Result;

    public Integer getResult2() {
        return Result2;
    }

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Result1DTO getResult1() {
        return Result1;
    }

    public List<MultiPriceCacheEntity> getResult() {
        return Result;
    }


    public static class Result1DTO implements Serializable  {
        @SerializedName("PriceType")
        private Integer PriceType;

        public Integer getPriceType() {
            return PriceType;
        }
    }
}
