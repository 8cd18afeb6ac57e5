/*
 * Pairs an int icon reference with a display name for one position option; the constructor sets
 * both, and the setters can replace either later.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 擅长位置：图标与名称。
 */
public class LocationBean implements Serializable {

    private int mipmap;
    private String loactionName;

    public LocationBean(int mipmap, String loactionName) {
        this.mipmap = mipmap;
        this.loactionName = loactionName;
    }

    public int getMipmap() {
        return mipmap;
    }

    public void setMipmap(int mipmap) {
        this.mipmap = mipmap;
    }

    public String getLoactionName() {
        return loactionName;
    }

    public void setLoactionName(String loactionName) {
        this.loactionName = loactionName;
    }

}
