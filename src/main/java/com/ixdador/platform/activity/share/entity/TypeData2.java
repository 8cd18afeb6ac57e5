/*
 * Serializable option holding a display name and a selection flag; check starts false until
 * setCheck is called, so a new option is unselected.
 */
package com.ixdador.platform.activity.share.entity;

import java.io.Serializable;

/**
 * 类型选项：名称和是否选中
 */
public class TypeData2 implements Serializable {
    private String typeName;
    private boolean check;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
