/*
 * Holds one grid cell for PeiCardAskDialog: the figure, the label shown under it, its unit and
 * whether its flag is checked.
 */
package com.ixdador.platform.activity.vip.entity;

import java.io.Serializable;

public class AskEntity implements Serializable {
    private String value = "";
    private String bottomvalue = "";
    private String unit = "";
    private boolean check = false;

    /**
     * Arguments are stored as given, so a null argument replaces the empty-string default.
     */
    public AskEntity(String value, String bottomvalue, String unit, boolean check) {
        this.value = value;
        this.bottomvalue = bottomvalue;
        this.unit = unit;
        this.check = check;
    }

    public String getValue() {
        return value;
    }

    public String getBottomvalue() {
        return bottomvalue;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isCheck() {
        return check;
    }
}
