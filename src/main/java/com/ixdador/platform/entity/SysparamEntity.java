/*
 * Holds one string read from the JSON key "Value" through Gson, exposed by a getter only.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SysparamEntity implements Serializable {
    @SerializedName("Value")
    private String Value;

    public String getValue() {
        return Value;
    }
}
