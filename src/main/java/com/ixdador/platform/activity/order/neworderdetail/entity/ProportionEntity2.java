/*
 * Maps a response whose Result is a single object with one price, which can be replaced through
 * setPrice.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProportionEntity2 implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * getResult returns the stored object, which is null when absent.
     */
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
         * Price is boxed, so it may be null, and setPrice also accepts null.
         */
        @SerializedName("Price")
        private Double Price;

        public Double getPrice() {
            return Price;
        }

        public void setPrice(Double price) {
            Price = price;
        }
    }
}
