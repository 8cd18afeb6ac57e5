/*
 * LitePal row extending DataSupport, holding a user id, two int fields buy and refund, and an
 * order code. LitePal maps the private fields to columns, and saving or querying goes through the
 * inherited DataSupport methods rather than anything declared here.
 */
package com.ixdador.platform.activity.user.shop.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地缓存的用户购买统计（每个用户一行，见 DBUtils）
 */
public class DBUserPurch extends DataSupport {

    private int userid;
    private int buy;
    private int refund;
    private String ordercode;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }
}
