/*
 * A serializable pair of a display name and a checked flag. Both are set only in the constructor
 * and are read through getters.
 */
package com.ixdador.platform.activity.release.killer_recom.entity;

import java.io.Serializable;

/**
 * 索引格子里的一项：英雄名、字母或位置名，以及是否选中
 */
public class HeroEntity implements Serializable {

    private String name;
    private boolean check;

    public HeroEntity(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
