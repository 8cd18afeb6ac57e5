/*
 * Describes one input row for revoking or editing: its role, label, hint, current text and allowed
 * range, all set in one constructor.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

/**
 * 撤销/编辑时填写的一项数值：itemType 1、3 为当前值，2 为目标值；maxInput/minInput 为输入范围。
 */
public class RevokeEditValueEntity implements Serializable {

    private int itemType;
    private String head;
    private String hint;
    /**
     * value is text while the bounds are ints, so a range check must parse it first; for example
     * "50" with minInput 0 and maxInput 100 passes.
     */
    private String value;
    private int maxInput;
    private int minInput;

    /**
     * The constructor takes maxInput before minInput; passing them in the other order stores an
     * inverted range with no error.
     */
    public RevokeEditValueEntity(int itemType, String head, String hint, String value, int maxInput, int minInput) {
        this.itemType = itemType;
        this.head = head;
        this.hint = hint;
        this.value = value;
        this.maxInput = maxInput;
        this.minInput = minInput;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMaxInput() {
        return maxInput;
    }

    public void setMaxInput(int maxInput) {
        this.maxInput = maxInput;
    }

    public int getMinInput() {
        return minInput;
    }

    public void setMinInput(int minInput) {
        this.minInput = minInput;
    }

}
