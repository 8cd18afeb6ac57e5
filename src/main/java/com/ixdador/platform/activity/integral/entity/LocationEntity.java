/*
 * Fixed x and y coordinates for one card in the flip animation, set once in the constructor and
 * read back through getters.
 */
package com.ixdador.platform.activity.integral.entity;

/**
 * 翻牌动画中一张卡片的位置（view 的 x、y）
 */
public class LocationEntity {
    private float locationx;
    private float locationy;

    public LocationEntity(float locationx, float locationy) {
        this.locationx = locationx;
        this.locationy = locationy;
    }

    public float getLocationx() {
        return locationx;
    }

    public float getLocationy() {
        return locationy;
    }

    @Override
    public String toString() {
        return "LocationEntity{" + "locationx=" + locationx + ", locationy=" + locationy + '}';
    }
}
