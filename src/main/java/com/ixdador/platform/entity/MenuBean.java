/*
 * Holds one game menu entry: its id, name and count, each settable.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 游戏菜单项：游戏ID、名称、数量
 */
public class MenuBean implements Serializable {
    /**
     * The game id is kept as a String, not a number.
     */
    private String GameId;
    private String Name;
    private int Nums;

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNums() {
        return Nums;
    }

    public void setNums(int nums) {
        Nums = nums;
    }
}
