/*
 * Wraps one string field with no JSON key mapping or conversion.
 */
package com.ixdador.platform.bean;

public class TgBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
