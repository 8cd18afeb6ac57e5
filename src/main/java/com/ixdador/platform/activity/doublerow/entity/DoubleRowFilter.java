/*
 * Pairs a filter option's display name with the int type of filter it belongs to; the constructor
 * sets both, and setters can change either later.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * 双排筛选的一个选项：显示名称和它所属的筛选类型
 */
public class DoubleRowFilter {

    private String name;
    private int type;

    public DoubleRowFilter(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
