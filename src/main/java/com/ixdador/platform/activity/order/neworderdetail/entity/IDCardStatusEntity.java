/*
 * Maps a response whose Result is a single string rather than a list; ReturnCode is a primitive
 * int, so an absent key leaves it at 0.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IDCardStatusEntity implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private String Result;


    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public String getResult() {
        return Result;
    }

}
