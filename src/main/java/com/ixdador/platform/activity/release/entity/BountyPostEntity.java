/*
 * A serializable value holder for one submitted bounty. build() returns an empty instance, and
 * each setter returns this, so a whole bounty can be filled in one chained expression.
 */
package com.ixdador.platform.activity.release.entity;

import java.io.Serializable;

/**
 * 提交的一项赏金：赏金标题、场次、金额、赏金模式（RewardMode），setter 可链式调用
 */
public class BountyPostEntity implements Serializable {

    private String Title;
    private Integer RateNum;
    /**
     * Price is a primitive int, so an unset price reads as 0, while the Integer fields read as
     * null until they are set.
     */
    private int Price;
    private Integer OrderType;

    public static BountyPostEntity build() {
        return new BountyPostEntity();
    }

    public String getTitle() {
        return Title;
    }

    public BountyPostEntity setTitle(String title) {
        Title = title;
        return this;
    }

    public Integer getRateNum() {
        return RateNum;
    }

    public BountyPostEntity setRateNum(Integer rateNum) {
        RateNum = rateNum;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public BountyPostEntity setPrice(int price) {
        Price = price;
        return this;
    }

    public Integer getOrderType() {
        return OrderType;
    }

    public BountyPostEntity setOrderType(Integer orderType) {
        OrderType = orderType;
        return this;
    }
}
