/*
 * A mutable row with left and right text, a deduct flag and an item type. Every setter returns
 * this, so a row can be built in one chained expression. The strings start empty rather than null,
 * deduct starts true and itemType starts at 0.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class ScoreListDatas implements Serializable {
    private String left = "";
    private String right = "";
    private boolean deduct = true;
    private int itemType;

    public ScoreListDatas setRight(String right) {
        this.right = right;
        return this;
    }

    public ScoreListDatas setLeft(String left) {
        this.left = left;
        return this;
    }

    public ScoreListDatas setDeduct(boolean deduct) {
        this.deduct = deduct;
        return this;
    }

    public ScoreListDatas setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getLeft() {
        return left;
    }

    public boolean isDeduct() {
        return deduct;
    }

    public int getItemType() {
        return itemType;
    }

    public String getRight() {
        return right;
    }
}
