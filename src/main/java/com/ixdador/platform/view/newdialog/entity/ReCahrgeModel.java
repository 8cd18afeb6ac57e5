/*
 * Gson target whose @SerializedName annotations bind the JSON keys ReturnCode, Message, Result and
 * Result1 to private fields; there are no setters, so Gson fills them.
 */
package com.ixdador.platform.view.newdialog.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReCahrgeModel implements Serializable {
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

    public Double getResult() {
        return Result;
    }

    public Integer getResult1() {
        return Result1;
    }

    /**
     * The boxed types mean a key absent from the JSON leaves its getter returning null, not zero.
     */
    @SerializedName("Result")
    private Double Result;

    @SerializedName("Result1")
    private Integer Result1;
}
