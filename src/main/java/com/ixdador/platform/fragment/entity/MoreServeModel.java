/*
 * Pairs a display name with an icon for one service entry; both are fixed at construction.
 */
package com.ixdador.platform.fragment.entity;

/**
 * 个人中心“更多服务”的一项：名称和图标资源
 */
public class MoreServeModel {
    private String name;
    private int imgUrl;

    public MoreServeModel(String name, int imgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * 图标的资源 id
     */
    public int getImgUrl() {
        return imgUrl;
    }
}
