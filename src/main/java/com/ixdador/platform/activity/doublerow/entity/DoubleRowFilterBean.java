/*
 * Option entry for room settings and filters holding a name, whether it can be picked, and whether
 * it is currently picked.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * 房间设置/筛选的一个选项：名称、能否选择、是否选中
 */
public class DoubleRowFilterBean {

    private String name;
    /**
     * The true default is always replaced, since the only constructor assigns canChoose.
     */
    private boolean canChoose = true;
    private boolean selecte;

    public DoubleRowFilterBean(String name, boolean canChoose, boolean selecte) {
        this.name = name;
        this.canChoose = canChoose;
        this.selecte = selecte;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
