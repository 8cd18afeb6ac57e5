/*
 * Game tab in the team-up lobby pairing a numeric game id with its display name; Serializable so
 * it can be passed as the "GAME" argument.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

/**
 * 组排大厅的游戏标签（游戏id + 名称），作为 "GAME" 参数传给各游戏的房间列表
 */
public class GameEntity implements Serializable {

    private int GAMEID;
    /**
     * The only constructor always overwrites this default, so a null name passed in is kept as
     * null.
     */
    private String gameName = "";

    public GameEntity(int GAMEID, String gameName) {
        this.GAMEID = GAMEID;
        this.gameName = gameName;
    }

    public int getGAMEID() {
        return GAMEID;
    }

    public void setGAMEID(int GAMEID) {
        this.GAMEID = GAMEID;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
