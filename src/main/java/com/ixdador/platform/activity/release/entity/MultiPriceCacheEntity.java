/*
 * Describes one price option that Gson parses from JSON and that LitePal stores as a row through
 * DataSupport; it is also Serializable, so a Java object stream can carry it. The @SerializedName
 * keys fix the JSON names, so renaming a field leaves the wire format unchanged. elseHint has no
 * annotation, so Gson reads it under its own field name.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MultiPriceCacheEntity extends DataSupport implements Serializable { //缓存在本地


    /**
     * Starts as an empty string. The class has an implicit no-argument constructor that Gson uses,
     * so this initializer still runs and the value stays empty when the JSON lacks this key.
     */
    private String elseHint="";
    public String getElseHint() {
        return elseHint;
    }

    public void setElseHint(String elseHint) {
        this.elseHint = elseHint;
    }
    public Integer getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(Integer checkPos) {
        this.checkPos = checkPos;
    }
    /**
     * The numeric fields are boxed Integers that stay null when the JSON omits them; assigning a
     * getter's null result to an int throws NullPointerException.
     */
    @SerializedName("checkPos")
    private Integer checkPos;
    @SerializedName("GameID")
    private Integer GameID;
    @SerializedName("orderType")
    private Integer orderType;

    public Integer getGameID() {
        return GameID;
    }

    public void setGameID(Integer GameID) {
        this.GameID = GameID;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
    public void setPriceType(Integer PriceType) {
        this.PriceType = PriceType;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setPrice(Integer Price) {
        this.Price = Price;
    }

    public void setTimeLimit(Integer TimeLimit) {
        this.TimeLimit = TimeLimit;
    }

    public void setIsEdit(Integer IsEdit) {
        this.IsEdit = IsEdit;
    }

    @SerializedName("pos")
    private Integer pos;

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    @SerializedName("PriceType")
    private Integer PriceType;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Label")
    private String Label;
    @SerializedName("Content")
    private String Content;
    /**
     * Price, like the other numbers here, must be a whole number; a fractional JSON value fails to
     * parse into an Integer.
     */
    @SerializedName("Price")
    private Integer Price;
    @SerializedName("TimeLimit")
    private Integer TimeLimit;
    @SerializedName("IsEdit")
    private Integer IsEdit;

    public Integer getPriceType() {
        return PriceType;
    }

    public String getTitle() {
        return Title;
    }

    public String getLabel() {
        return Label;
    }

    public String getContent() {
        return Content;
    }

    public Integer getPrice() {
        return Price;
    }

    public Integer getTimeLimit() {
        return TimeLimit;
    }

    public Integer getIsEdit() {
        return IsEdit;
    }
}
