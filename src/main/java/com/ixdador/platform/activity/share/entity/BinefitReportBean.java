/*
 * Holds an earnings report as strings: total and level-one earnings, click, registration and order
 * counts for two levels, and level-two earnings. It has plain getters and setters and no logic.
 */
package com.ixdador.platform.activity.share.entity;

public class BinefitReportBean {
    /**
     * Every value, counts included, is a String, so callers must parse before summing or
     * comparing. Unset fields are null.
     */
    private String TotalFee;//总收益
    private String OneFee;//公库收益
    private String OneClickCount;//1级：个人点击
    private String OneRegCount;//1级：注册用户
    private String OneOrderCount;//1级：订单
    /**
     * The level-two fields repeat the level-one set of clicks, registrations and orders, with
     * GroupFee added for earnings. Nothing here computes or checks any relation such as TotalFee
     * being OneFee plus GroupFee.
     */
    private String GroupClickCount;//2级：点击
    private String GroupRegCount;//2级：注册
    private String GroupOrderCount;//2级：订单
    private String GroupFee;//2级：游戏收益

    public String getTotalFee() {
        return TotalFee;
    }

    /**
     * The parameter names start lowercase and differ from the capitalized fields, so the bare
     * assignment reaches the field without needing this.
     */
    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getOneFee() {
        return OneFee;
    }

    public void setOneFee(String oneFee) {
        OneFee = oneFee;
    }

    public String getOneClickCount() {
        return OneClickCount;
    }

    public void setOneClickCount(String oneClickCount) {
        OneClickCount = oneClickCount;
    }

    public String getOneRegCount() {
        return OneRegCount;
    }

    public void setOneRegCount(String oneRegCount) {
        OneRegCount = oneRegCount;
    }

    public String getOneOrderCount() {
        return OneOrderCount;
    }

    public void setOneOrderCount(String oneOrderCount) {
        OneOrderCount = oneOrderCount;
    }

    public String getGroupClickCount() {
        return GroupClickCount;
    }

    public void setGroupClickCount(String groupClickCount) {
        GroupClickCount = groupClickCount;
    }

    public String getGroupRegCount() {
        return GroupRegCount;
    }

    public void setGroupRegCount(String groupRegCount) {
        GroupRegCount = groupRegCount;
    }

    public String getGroupOrderCount() {
        return GroupOrderCount;
    }

    public void setGroupOrderCount(String groupOrderCount) {
        GroupOrderCount = groupOrderCount;
    }

    public String getGroupFee() {
        return GroupFee;
    }

    public void setGroupFee(String groupFee) {
        GroupFee = groupFee;
    }
}
