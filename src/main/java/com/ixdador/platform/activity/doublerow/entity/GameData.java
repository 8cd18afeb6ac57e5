/*
 * Holds a game's numeric id with the strings gameImg and gameStr as plain mutable fields with no
 * checks; until set, the id reads as 0 and both strings as null.
 */
package com.ixdador.platform.activity.doublerow.entity;

public class GameData {
    private int gameId;
    private String gameImg;
    private String gameStr;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameImg() {
        return gameImg;
    }

    public void setGameImg(String gameImg) {
        this.gameImg = gameImg;
    }

    public String getGameStr() {
        return gameStr;
    }

    public void setGameStr(String gameStr) {
        this.gameStr = gameStr;
    }
}
