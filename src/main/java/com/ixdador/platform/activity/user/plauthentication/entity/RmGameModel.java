/*
 * Read-only, serializable game entry. It has no setters and no constructor arguments, so its
 * fields keep their defaults (0 or null) unless a deserializer fills them.
 */
package com.ixdador.platform.activity.user.plauthentication.entity;

import java.io.Serializable;

/**
 * 陪陪认证可选的游戏（Game/GetList 的 Data 列表项）。
 */
public class RmGameModel implements Serializable {
    private int Id;
    private String Name;
    private int Type;
    /**
     * 游戏图标
     */
    private String Img;
    /**
     * 段位，逗号分隔
     */
    private String GameLevel;
    /**
     * 游戏截图示例
     */
    private String ExampleImg;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public String getImg() {
        return Img;
    }

    /**
     * The levels come as one string, so a caller has to split it on commas itself.
     */
    public String getGameLevel() {
        return GameLevel;
    }

    public String getExampleImg() {
        return ExampleImg;
    }
}
