/*
 * Holds a decoded response made of a return code, a message and a list of entries, each pairing a
 * flop count with a number. Fields are mapped by Gson key names and can only be read through
 * getters.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlopNumberEntity implements Serializable {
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

    /**
     * Both fields are boxed, so a missing key yields null rather than 0.
     */
    public static class ResultDTO implements Serializable {
        /**
         * 翻牌次数
         */
        @SerializedName("FlopNumber")
        private Integer FlopNumber;
        /**
         * 数量
         */
        @SerializedName("Number")
        private Integer Number;

        public Integer getFlopNumber() {
            return FlopNumber;
        }

        public Integer getNumber() {
            return Number;
        }
    }
}
