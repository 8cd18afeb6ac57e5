/*
 * Holds recommended price figures as strings and strips the fractional part on read by cutting at
 * the last dot, with no rounding. Only BasePrice has a setter.
 */
package com.ixdador.platform.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class RecommendPrice implements Serializable {
    private String Task;
    private String MinPrice;
    private String Ensure1;
    private String Ensure2;
    private String TimeLimit;
    private String BasePrice = "";
    private String MinPrice2;

    public String getMinPrice2() {
        // Cuts at the last dot, so "35.50" gives "35". ".5" gives "" rather than "0", because the
        // dot check runs before the empty check; only a truly empty string yields "0". MinPrice2
        // must be non-null, as indexOf is called on it directly.
        if (MinPrice2.indexOf(".") != -1) {
            return MinPrice2.substring(0, MinPrice2.lastIndexOf("."));
        }
        if (MinPrice2.isEmpty()){
            return "0";
        }
        return MinPrice2;
    }

    public String getMinPrice() {
        if (MinPrice.indexOf(".") != -1) {
            return MinPrice.substring(0, MinPrice.lastIndexOf("."));
        }
        return MinPrice;
    }

    public String getTask() {
        return Task;
    }

    public String getBasePrice() {
        // Null or empty returns "" before any dot search runs, so this getter needs no non-null
        // precondition.
        if (TextUtils.isEmpty(BasePrice)) {
            return "";
        }
        if (BasePrice.indexOf(".") != -1) {
            return BasePrice.substring(0, BasePrice.lastIndexOf("."));
        }
        return BasePrice;
    }

    public void setBasePrice(String basePrice) {
        this.BasePrice = basePrice;
    }

    public String getEnsure1() {
        if (Ensure1.indexOf(".") != -1) {
            return Ensure1.substring(0, Ensure1.lastIndexOf("."));
        }
        return Ensure1;
    }


    public String getEnsure2() {
        if (Ensure2.indexOf(".") != -1) {
            return Ensure2.substring(0, Ensure2.lastIndexOf("."));
        }
        return Ensure2;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }
}
