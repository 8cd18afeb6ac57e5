/*
 * Holds the type number of one section in the insurance detail list.
 */
package com.ixdador.platform.activity.Insurance.entity;

/**
 * 通通保详情列表的一段：type 1~4 决定该段使用的布局
 */
public class ItemType {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
