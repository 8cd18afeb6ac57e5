/*
 * Holds one receiver restriction of an order as an id string and an int type.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 订单指定的接单对象：RightType 为 0 时 RelaID 是工作室 ID，否则是陪练的用户 ID。
 */
public class LevelOrderRightInfo implements Serializable {

    private String RelaID;
    /**
     * An unset type defaults to 0, which makes RelaID read as a studio id.
     */
    private int RightType;

    public String getRelaID() {
        return RelaID;
    }

    public void setRelaID(String RelaID) {
        this.RelaID = RelaID;
    }

    public int getRightType() {
        return RightType;
    }

    public void setRightType(int RightType) {
        this.RightType = RightType;
    }

}
