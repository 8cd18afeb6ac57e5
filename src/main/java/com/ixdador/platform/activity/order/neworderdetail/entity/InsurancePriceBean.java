/*
 * Maps a response whose result is a list of price options, each with a price, a default flag and
 * hint text, plus a Result1 number that also has a setter.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsurancePriceBean implements Serializable {


    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    private Integer Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultDTO> getResult() {
        // Returns a new empty ArrayList when the list is null, so callers can iterate without a
        // null check. Items added to that empty list are not kept in the bean.
        return Result == null ? new ArrayList<>() : Result;
    }


    public Integer getResult1() {
        return Result1;
    }

    public void setResult1(Integer result1) {
        Result1 = result1;
    }


    public static class ResultDTO implements Serializable {
        /**
         * hint starts as an empty string, so getHint returns "" until setHint is called.
         */
        private String hint = "";


        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * Price and Default are boxed and may be null, so unboxing either without a check throws
         * NullPointerException.
         */
        @SerializedName("Price")
        private Double Price;
        @SerializedName("Default")
        private Integer Default;

        public Double getPrice() {
            return Price;
        }


        public Integer getDefault() {
            return Default;
        }


        public void setPrice(Double price) {
            Price = price;
        }

        public void setDefault(Integer aDefault) {
            Default = aDefault;
        }
    }
}
