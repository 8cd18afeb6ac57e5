/*
 * Immutable, serializable value object. Its three strings are fixed in the constructor and only
 * read back, so an instance can be handed between screens unchanged.
 */
package com.ixdador.platform.activity.user.plauthentication.entity;

import java.io.Serializable;

/**
 * 游戏认证这一步填好的内容，交给下一步：截图地址、游戏ID、段位。
 */
public class TsValue implements Serializable {
    /**
     * 游戏截图地址
     */
    private String img;
    /**
     * 游戏ID
     */
    private String name;
    /**
     * 游戏段位
     */
    private String dun;

    public TsValue(String img, String name, String dun) {
        this.img = img;
        this.name = name;
        this.dun = dun;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDun() {
        return dun;
    }
}
