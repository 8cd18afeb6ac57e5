/*
 * One preset count choice with its number, caption and check flag. The number is text because
 * GiftDialog copies it straight into its count field and parses it back with getNum.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * 礼物数量选项：数量和说明文字（如 99 九拿九稳）
 */
public class GiftNumData {

    private String num;
    private String str;
    private boolean check;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
