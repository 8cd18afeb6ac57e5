/*
 * Mutable pair of address text and step number. Step starts at 0, so a step that has not been
 * chosen yet must be set to -1 explicitly.
 */
package com.ixdador.platform.activity.user.shop.entity;

/**
 * 地址选择的步骤：已选的地址文字，step 为 -1 表示还没选的一步
 */
public class CitysStepEntity {

    private String address;
    private int step;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
