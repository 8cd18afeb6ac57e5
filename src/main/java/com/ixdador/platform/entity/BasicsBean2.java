/*
 * Maps a response with a code, a message, a string Result and a nested Result1 object that holds
 * two text fields. Gson's @SerializedName binds every field to its JSON key, and only getters are
 * exposed.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasicsBean2 implements Serializable {

    /**
     * A boxed Integer rather than an int, so a response without ReturnCode leaves this null
     * instead of 0. Comparing it with an int unboxes it and throws on null.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private String Result;
    @SerializedName("Result1")
    private Result1DTO Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    public Result1DTO getResult1() {
        return Result1;
    }

    /**
     * Shape of the nested Result1 JSON object. If that key is absent, getResult1 returns null.
     */
    public static class Result1DTO implements Serializable {

        @SerializedName("Content")
        private String Content;
        @SerializedName("CancelContent")
        private String CancelContent;

        public String getContent() {
            return Content;
        }

        public String getCancelContent() {
            return CancelContent;
        }
    }
}
