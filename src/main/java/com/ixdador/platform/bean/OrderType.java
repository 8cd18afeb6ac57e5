/*
 * Pairs a Type string with a Check flag that stays false until setCheck is called.
 */
package com.ixdador.platform.bean;

public class OrderType {
    boolean Check;
    String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }
}
