/*
 * Shared constants for the filter screen. The factory compares the order type codes against the
 * params' levelType2 and PUB_PEI against IsPub; the rest are a list count, a click code and fixed
 * label strings. Retention applies only to the annotation, and the fields remain ordinary
 * compile-time constants.
 */
package com.ixdador.platform.fragment.homeorder.screen.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface ScreenTag {
        int ORDER_TYPE_106 = 106;
        int PEI_ORDER_TYPE_100 = 100;
        int PEI_ORDER_TYPE_103 = 103;
        int PEI_ORDER_TYPE_101 = 101;
        int ORDER_TYPE_16 = 16;
        int ORDER_TYPE_15 = 15;
        int ORDER_TYPE_13 = 13;
        int ORDER_TYPE_12 = 12;
        int ORDER_TYPE_18 = 18;
        int ORDER_TYPE_1920= 1920;
        int ORDER_TYPE_11 = 11;
        int ORDER_TYPE_10 = 10;
        int ORDER_TYPE_0   = 0;
        int LIST_COUNT   = 3;
        String HERO_EXPAND   = "展开"; String HERO_SHRINK   = "收起";
        String ALL_HERO_TAG   =  "全部英雄.."; String Unlimited   =  "不限";
        int PUB_PEI = 6; int CLICK_TYPE_TOALLHERO = 999;
}
