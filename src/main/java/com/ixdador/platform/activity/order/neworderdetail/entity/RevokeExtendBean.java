/*
 * Gson maps a server reply into this object: a return code, a message and a nested result carrying
 * a single price. Every field is boxed, so any key missing from the JSON leaves its getter
 * returning null.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RevokeExtendBean implements Serializable {
    @SerializedName("Result")
    private ResultDTO Result;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;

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
        @SerializedName("Price")
        private Double Price;

        public Double getPrice() {
            return Price;
        }
    }
}
