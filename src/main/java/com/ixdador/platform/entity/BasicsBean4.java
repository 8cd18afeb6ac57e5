/*
 * Maps a response whose Result is a JSON array of per-item outcomes, bound by @SerializedName. The
 * boxed ReturnCode stays null when its key is absent, and Result is null, not empty, when the
 * array is missing.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BasicsBean4 implements Serializable {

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
     * One array element. Its int Result reads 0 when absent, so a real 0 cannot be told apart from
     * a missing value.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("Result")
        private int Result;
        @SerializedName("Err")
        private String Err;

        public int getResult() {
            return Result;
        }

        public String getErr() {
            return Err;
        }
    }
}
