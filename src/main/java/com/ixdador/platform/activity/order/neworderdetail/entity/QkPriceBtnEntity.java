/*
 * Maps a response whose Result is a list of entries. Each entry holds an amount, a pay-password
 * message, error and message texts, a Column1 number and its own inner Result code.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QkPriceBtnEntity implements Serializable {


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

    public static class ResultDTO implements Serializable {
        /**
         * All entry fields are boxed numbers or strings with no defaults, so any of them may be
         * null.
         */
        @SerializedName("Amount")
        private Double Amount;
        @SerializedName("PayPassMsg")
        private String PayPassMsg;
        @SerializedName("Err")
        private String Err;
        @SerializedName("Msg")
        private String Msg;
        @SerializedName("Column1")
        private Integer Column1;
        /**
         * This inner Result is an Integer inside each entry, separate from the outer Result list
         * that uses the same JSON name; the entry's getResult returns this number.
         */
        @SerializedName("Result")
        private Integer Result;

        public Integer getResult() {
            return Result;
        }


        public String getErr() {
            return Err;
        }


        public String getMsg() {
            return Msg;
        }


        public Double getAmount() {
            return Amount;
        }


        public String getPayPassMsg() {
            return PayPassMsg;
        }


        public Integer getColumn1() {
            return Column1;
        }


    }
}
