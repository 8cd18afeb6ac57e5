/*
 * Holds a decoded integral-detail response: a list of records plus a total. The total arrives as
 * text under the key "Result1", and getTotal turns it into a number when called.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntegralDeailsEntiy implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")//总积分数
    private String Result1;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Treats null or an empty string as 0 and otherwise parses base 10, so "150" gives 150. Text
     * such as "1.5" or " 150" makes Integer.parseInt throw NumberFormatException. The text is
     * parsed again on every call.
     */
    public Integer getTotal() {
        return (Result1 == null || "".equals(Result1))?0:Integer.parseInt(Result1);
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * The dates stay as the raw strings from the data; nothing here parses CreateDate or
     * ExpireTime.
     */
    public static class ResultDTO implements Serializable {
        /**
         * Number
         */
        @SerializedName("Number")
        private Integer Number;
        /**
         * CreateDate
         */
        @SerializedName("CreateDate")
        private String CreateDate;
        /**
         * Type
         */
        @SerializedName("Type")
        private Integer Type;
        /**
         * ExpireTime 失效时间
         */
        @SerializedName("ExpireTime")
        private String ExpireTime;
        @SerializedName("Memo")//描述
        private String Memo;

        public String getMemo() {
            return Memo;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public Integer getNumber() {
            return Number;
        }

        public Integer getType() {
            return Type;
        }
    }
}
