/*
 * Carries one bounty screenshot record as Gson reads it, with the same six keys as
 * BountyPicLis.Result, but as a top-level type so it can be parsed or built on its own.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 悬赏截图
 */

public class BountyPicBean {

    @SerializedName("OrderType")
    private int OrderType;
    @SerializedName("Img")
    private String Img;
    @SerializedName("Comment")
    private String Comment;
    /**
     * Typed as Object, so its runtime class depends on the JSON value: a string, a Gson map, a
     * list, a Double or null.
     */
    @SerializedName("Remark")
    private Object Remark;
    @SerializedName("Status")
    private int Status;
    @SerializedName("Value")
    private String Value;

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int OrderType) {
        this.OrderType = OrderType;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
