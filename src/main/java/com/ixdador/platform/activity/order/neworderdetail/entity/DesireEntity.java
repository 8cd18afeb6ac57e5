/*
 * Pairs a head string with a bottom string; the constructor sets both together, each setter
 * replaces one of them, and neither checks for null.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class DesireEntity implements Serializable {
    private String head;
    private String bottom;

    public DesireEntity(String head, String bottom) {
        this.head = head;
        this.bottom = bottom;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
