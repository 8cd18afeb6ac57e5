/*
 * Plain value holder for one refund or after-sales reason; it carries no JSON annotations and is
 * built in code through its constructors.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 退款/售后原因：key 为显示文字，value 为提交值，tips 为选中后的提示（可为空）。
 */
public class Reasons implements Serializable {

    private String key;
    private String value;
    private String tips;

    /**
     * Leaves tips null; the three-argument form chains here and then sets it.
     */
    public Reasons(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Reasons(String key, String value, String tips) {
        this(key, value);
        this.tips = tips;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
