/*
 * Holds a game ID and an iCount value, both as strings, so a count must be parsed before any
 * arithmetic.
 */
package com.ixdador.platform.entity;

public class LevelOrderCountGameBean {

    private String GameID;
    private String iCount;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    /**
     * The accessors are named getICount and setICount, with a capital I, for the field iCount.
     */
    public String getICount() {
        return iCount;
    }

    public void setICount(String iCount) {
        this.iCount = iCount;
    }
}
