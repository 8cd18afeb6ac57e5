/*
 * Carries a cancel comment and an order serial number; only the serial number has a setter, so
 * CancelCmt stays null for objects built with the no-arg constructor.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class CmtEntity implements Serializable {
    private String CancelCmt;
    private String ODSerialNo;
    public CmtEntity() {
    }

    public String getCancelCmt() {
        return CancelCmt;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public void setODSerialNo(String oDSerialNo) {
        this.ODSerialNo = oDSerialNo;
    }




}
