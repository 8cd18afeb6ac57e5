/*
 * Carries the outcome of a payment step as plain fields: a result string and int code, a ticket
 * id, a coupon discount, two int amounts to pay, a total recharge, a pay type and a
 * VipTransmitEntity. Every field except the VipTransmitEntity has a default, so an unfilled
 * instance reports empty strings, zeros and a pay type of "alipay".
 */
package com.ixdador.platform.view.newdialog.entity;

import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;

public class PayDgResultEntity {
    private String result = "";

    private int resultCode = 0;

    private String ticketId = "";

    /**
     * The amounts use three different types: the coupon discount is a float, the two amounts to
     * pay are ints and the total recharge is a double, so code combining them must mind the
     * conversions.
     */
    private float couponDisPrice = 0;

    private int insNeedPayPrice = 0;

    private int vipNeddPayPrice = 0;

    private double allRecharge = 0;

    /**
     * Defaults to "alipay" when setPayType is never called.
     */
    private String payType = "alipay";

    /**
     * The only field without a default; it stays null until set.
     */
    private VipTransmitEntity vipTransmitEntity;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getAllRecharge() {
        return allRecharge;
    }

    public void setAllRecharge(double allRecharge) {
        this.allRecharge = allRecharge;
    }

    public float getCouponDisPrice() {
        return couponDisPrice;
    }

    public void setCouponDisPrice(float couponDisPrice) {
        this.couponDisPrice = couponDisPrice;
    }

    public int getVipNeddPayPrice() {
        return vipNeddPayPrice;
    }

    public void setVipNeddPayPrice(int vipNeddPayPrice) {
        this.vipNeddPayPrice = vipNeddPayPrice;
    }

    public int getInsNeedPayPrice() {
        return insNeedPayPrice;
    }

    public void setInsNeedPayPrice(int insNeedPayPrice) {
        this.insNeedPayPrice = insNeedPayPrice;
    }

    public VipTransmitEntity getVipTransmitEntity() {
        return vipTransmitEntity;
    }

    public void setVipTransmitEntity(VipTransmitEntity vipTransmitEntity) {
        this.vipTransmitEntity = vipTransmitEntity;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
