/*
 * Row model for a multi-type list adapter from the BaseRecyclerViewAdapterHelper library.
 * getItemType, required by MultiItemEntity, returns the type passed to the constructor. Each row
 * also carries a span size and one DoubleRowList payload.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /**
     * itemType has no setter, so a row keeps its constructor type. spanSize and the DoubleRowList
     * payload can be replaced later.
     */
    private int itemType;
    private int spanSize;

    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;
    public static final int TEXT_SPAN_SIZE = 4;

    private DoubleRowList doubleRowList;

    public DoubleRowList getDoubleRowList() {
        return doubleRowList;
    }

    public void setDoubleRowList(DoubleRowList doubleRowList) {
        this.doubleRowList = doubleRowList;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public static final int MINE = 1;
    public static final int OTHERS = 2;

    public MultipleItem(int itemType, int spanSize,DoubleRowList doubleRowList) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.doubleRowList = doubleRowList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
