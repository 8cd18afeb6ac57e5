/*
 * Maps a response whose Result is a single object holding a price proportion and a base price,
 * rather than a list.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProportionEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;


    public Integer getReturnCode() {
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
         * Both values are boxed Doubles that are null when absent, and getResult can return null
         * as well, so a call such as getResult().getBasePrice() needs both checks before
         * arithmetic.
         */
        @SerializedName("PriceProportion")
        private Double PriceProportion;
        @SerializedName("BasePrice")
        private Double BasePrice;


        public Double getPriceProportion() {
            return PriceProportion;
        }


        public Double getBasePrice() {
            return BasePrice;
        }

    }
}
