/*
 * Maps a reply with a return code, a message and a Result that is a single string. Gson fills the
 * fields, and callers read them through getters.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPriceHintEntity implements Serializable {

    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private String Result;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

}
