/*
 * Holds one string Value with only a getter, so only deserialization fills it.
 */
package com.ixdador.platform.entity;

public class GetSysParamBean {

    private String Value;

    public String getValue() {
        return Value;
    }
}
