/*
 * Maps one object with an int Result and an Err string through @SerializedName. It has the same
 * shape as BasicsBean4.ResultDTO.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DgBasicsBean implements Serializable {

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
