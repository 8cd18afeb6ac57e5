/*
 * Groups two values with their headings, a maximum length for each value and a hint, and is built
 * by chaining setters that each return this. Nothing here checks a value against maxLen1 or
 * maxLen2; the limits are only carried along for whoever reads them.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class SpeedVenueEntity implements Serializable {
    /**
     * Every string starts empty, never null, so callers can read it before any setter runs.
     */
    private String value1 = "";
    private String value2 = "";
    private String head1 = "";
    private String head2 = "";
    /**
     * Both lengths default to 3. The setters accept any int, including zero or a negative number.
     */
    private int maxLen1 = 3;
    private int maxLen2 = 3;
    private String hint = "";

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public SpeedVenueEntity setValue1(String value1) {
        this.value1 = value1;
        return this;
    }

    public SpeedVenueEntity setValue2(String value2) {
        this.value2 = value2;
        return this;
    }

    public String getHead1() {
        return head1;
    }

    public SpeedVenueEntity setHead1(String head1) {
        this.head1 = head1;
        return this;
    }

    public String getHead2() {
        return head2;
    }

    public SpeedVenueEntity setHead2(String head2) {
        this.head2 = head2;
        return this;
    }

    public int getMaxLen1() {
        return maxLen1;
    }

    public SpeedVenueEntity setMaxLen1(int maxLen1) {
        this.maxLen1 = maxLen1;
        return this;
    }

    public int getMaxLen2() {
        return maxLen2;
    }

    public SpeedVenueEntity setMaxLen2(int maxLen2) {
        this.maxLen2 = maxLen2;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public SpeedVenueEntity setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
