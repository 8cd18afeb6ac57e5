/*
 * Integer codes for entrance layouts: single-entry codes 1, 2, 3 and 4, and row-collection codes
 * 11, 22 and 33; SOURCE retention drops the annotation after compilation.
 */
package com.ixdador.platform.fragment.homeorder.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EntranceType {
    /**
     * 1X1
     */
    int ENR_TYPE_ONE = 1;
    /**
     * 2X1
     */
    int ENR_TYPE_TWO = 2;
    /**
     * 3X1
     */
    int ENR_TYPE_THREE = 3;
    //接单入口集合：1X1
    int ITEM_TYPE_ONE = 11;
    //接单入口集合：2X1
    int ITEM_TYPE_TWO = 22;
    //接单入口集合：3X1
    int ITEM_TYPE_THREE = 33;

    int ENR_TYPE_WB = 4;


}
