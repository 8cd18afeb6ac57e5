/*
 * Holds order evaluation settings: an on/off switch, a minimum publish count, a star range, an
 * order status string and whether an evaluation is needed. The fields are public and also have
 * getters and setters, so both routes read and write the same values.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

public class OrderEvaluationSetModel {

    /**
     * 是否开启订单评价（0：不启用；1：启用）
     */
    public int EvalutionSwitch;
    /**
     * 发布订单最低次数
     */
    public int PubCount;
    /**
     * 交易星值开始范围
     */
    public int StartNumber;
    /**
     * 交易星值结束范围
     */
    public int EndNumber;

    /**
     * The int fields default to 0, which the field notes define as switched off and not needed, so
     * a fresh instance reads as no evaluation. This getter reads a field declared below it, which
     * Java allows.
     */
    public int getIsEvaluation() {
        return IsEvaluation;
    }

    /**
     * 订单删除时状态；
     */
    public String OrderStatus;
    /**
     * 是否需要进行订单评价（0：不需要评价；1：需要评价）
     */
    public int IsEvaluation;


    public int getEvalutionSwitch() {
        return EvalutionSwitch;
    }

    public void setEvalutionSwitch(int evalutionSwitch) {
        EvalutionSwitch = evalutionSwitch;
    }

    public int getPubCount() {
        return PubCount;
    }

    public void setPubCount(int pubCount) {
        PubCount = pubCount;
    }

    public int getStartNumber() {
        return StartNumber;
    }

    public void setStartNumber(int startNumber) {
        StartNumber = startNumber;
    }

    public int getEndNumber() {
        return EndNumber;
    }

    public void setEndNumber(int endNumber) {
        EndNumber = endNumber;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setIsEvaluation(int isEvaluation) {
        IsEvaluation = isEvaluation;
    }
}
