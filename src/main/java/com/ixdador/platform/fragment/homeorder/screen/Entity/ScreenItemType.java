/*
 * Integer codes used by the filter rows, both as each ScreenEntity's type and as the tag in a
 * row's State. Source retention makes the annotation a compile-time marker only.
 */
package com.ixdador.platform.fragment.homeorder.screen.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface ScreenItemType {

    /**
     * Every TYPE_ value except TYPE_FOUR_ELSE (41) equals the ITEM_TYPE_ value of the same name,
     * so a number alone does not show which group it came from.
     */
    int TYPE_FOUR_ELSE = 41;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;
    int TYPE_ONE = 1;
    int TYPE_SIX = 6;
    int TYPE_THREE = 3;


    int ITEM_TYPE_FOUR = 4;
    int ITEM_TYPE_THREE = 3;
    int ITEM_TYPE_SEVEN = 7;
    int ITEM_TYPE_SIX = 6;
    int ITEM_TYPE_FIVE = 5;
    int ITEM_TYPE_ONE = 1;
    int ITEM_TYPE_TWO = 2;
    int ITEM_TYPE_EIGHT = 8;
    int ITEM_TYPE_NINE = 9;
    int ITEM_TYPE_TEN = 10;
    int ITEM_TYPE_ELEVEN = 11;
    int ITEM_TYPE_CURRENCY = 888;

}
