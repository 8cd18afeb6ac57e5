/*
 * Gson model of a server response listing order tools. Each tool carries an Id, a function name
 * and a picture string, next to the usual message and return code. Every field is a boxed or
 * reference type, so any value missing from the JSON is null.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单工具
 */
public class MerchantOrderToolEntity implements Serializable {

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

        @SerializedName("FunctionName")
        private String FunctionName;
        @SerializedName("Pic")
        private String Pic;
        @SerializedName("Id")
        private Integer Id;

        public Integer getId() {
            return Id;
        }

        public String getFunctionName() {
            return FunctionName;
        }

        public String getPic() {
            return Pic;
        }
    }
}
