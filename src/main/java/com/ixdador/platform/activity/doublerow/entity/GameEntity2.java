/*
 * Pairs a game name and id with a selection flag, set together by the one constructor and
 * changeable later through setters; it is Serializable without a declared serialVersionUID.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

public class GameEntity2 implements  Serializable{
    private String  gameName="";
   private  int  GAMEID;

    public GameEntity2(String gameName, int gameid, boolean isselect) {
        this.gameName = gameName;
        GAMEID=gameid;
        this.isselect = isselect;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getGAMEID() {
        return GAMEID;
    }

    public void setGAMEID(int GAMEID) {
        this.GAMEID = GAMEID;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    /**
     * This false initialiser and the empty gameName default run before the constructor body,
     * whatever their place in the file, so the constructor's arguments always win.
     */
    private  boolean  isselect =false;
}
