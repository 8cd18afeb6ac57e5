/*
 * Gson model of a server response whose entries report switch settings. Each entry carries its own
 * result code, an error of unspecified shape, a message, an order count, a cancel-order rate, an
 * intervention rate, a UIDs number and a generic Column1 string. The outer Result is a list of
 * these entries, while each entry's own Result is a single Integer.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MerchantSwitchEntity implements Serializable {

    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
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

        @SerializedName("Result")
        private Integer Result;
        /**
         * Typed as Object so Gson accepts any JSON shape here: a string, a number, an object or
         * null.
         */
        @SerializedName("Err")
        private Object Err;
        @SerializedName("Msg")
        private String Msg;
        @SerializedName("OrderNum")
        private Integer OrderNum;
        @SerializedName("CancelOrderRate")
        private Integer CancelOrderRate;
        /**
         * An Integer here, while OrderToolSetEntity holds its InterventionRate as a String.
         */
        @SerializedName("InterventionRate")
        private Integer InterventionRate;
        @SerializedName("UIDs")
        private Integer UIDs;
        @SerializedName("Column1")
        private String Column1;

        public Integer getResult() {
            return Result;
        }

        public Object getErr() {
            return Err;
        }

        public String getMsg() {
            return Msg;
        }

        public Integer getOrderNum() {
            return OrderNum;
        }

        public Integer getCancelOrderRate() {
            return CancelOrderRate;
        }

        public Integer getInterventionRate() {
            return InterventionRate;
        }

        public Integer getUIDs() {
            return UIDs;
        }

        public String getColumn1() {
            return Column1;
        }
    }
}
