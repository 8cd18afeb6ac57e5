/*
 * Maps an order category number to a header color and a short label, both from the same number
 * switch. A single lazily created instance is shared. Numbers 0 and 4 give the same result, and
 * any number other than 0 to 4 falls to the default color and the default label.
 */
package com.ixdador.platform.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;

//订单表头,颜色，标识
public class OrderIconUtil {
    private OrderIconUtil() {
    }

    /**
     * The holder class is loaded only on first use, so creation is lazy, and class loading makes
     * it thread-safe.
     */
    public static OrderIconUtil getInstance() {
        return OrderIconUtilHolder.INSTANCE;
    }

    private static class OrderIconUtilHolder {
        private static final OrderIconUtil INSTANCE = new OrderIconUtil();
    }

    /**
     * Case 3 and any unlisted number take the default color.
     */
    public int getTextHeadColor(Context context, int number) {
        int typeImg;
        switch (number) {
            case 0:
            case 4:
                typeImg = ContextCompat.getColor(context, R.color.red_color);
                break;
            case 1:
                typeImg = ContextCompat.getColor(context, R.color.ord_blu_color);
                break;
            case 2:
                typeImg = ContextCompat.getColor(context, R.color.text_color_red);
                break;
            default:
                typeImg = ContextCompat.getColor(context, R.color.text_color_red2);
                break;
        }
        return typeImg;
    }

    /**
     * Case 3 and any unlisted number keep the initial label.
     */
    public String getTxtOrHeadText(int number) {
        String text = "陪练";
        switch (number) {
            case 0:
            case 4:
                text = "内部";
                break;
            case 1:
                text = "公共";
                break;
            case 2:
                text = "优质";
                break;
        }
        return text;
    }


}
