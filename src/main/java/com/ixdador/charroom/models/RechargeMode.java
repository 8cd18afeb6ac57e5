/*
 * One payment option. TeadeType, TeadeName and Icon describe the option itself, while check and
 * money are set locally and drive PayTypeAdapter's check mark and amount line.
 */
package com.ixdador.charroom.models;

/**
 * 支付方式（AggregatePayment/GetTeadeTypeList）：TeadeType 1 余额，12 支付宝，13 微信小程序 等，
 * 字段名同服务器（含其拼写）。check、money 是界面用的本地字段。
 */
public class RechargeMode {

    private int TeadeType;
    private String TeadeName;
    private String Icon;
    private boolean check;
    /**
     * Starts empty rather than null, so PayTypeAdapter hides the amount line for options that
     * never get one.
     */
    private String money = "";

    public int getTeadeType() {
        return TeadeType;
    }

    public void setTeadeType(int teadeType) {
        TeadeType = teadeType;
    }

    public String getTeadeName() {
        return TeadeName;
    }

    public void setTeadeName(String teadeName) {
        TeadeName = teadeName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
