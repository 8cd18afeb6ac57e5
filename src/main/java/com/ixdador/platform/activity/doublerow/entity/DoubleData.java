/*
 * Plain holder for one checkable team-up setting option: a display name plus a check flag that
 * list adapters toggle.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * 组排设置里可勾选的一项（区服、模式、人数、段位、方式、要求）
 */
public class DoubleData {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
