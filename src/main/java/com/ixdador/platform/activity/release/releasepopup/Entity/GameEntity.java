/*
 * Game record holding a name, game ID and URL along with position, count and user-ID ints.
 * Extending LitePal's DataSupport gives it that library's persistence methods, and it is also
 * Serializable.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GameEntity extends DataSupport implements Serializable {

    public GameEntity(String name, String gameID, String url) {
        this.name = name;
        this.url = url;
        this.gameID = gameID;
    }

    /**
     * Only this constructor sets num, and num has no setter, so entities made with the
     * three-argument form report 0.
     */
    public GameEntity(String name, String gameID, String url, int num) {
        this.name = name;
        this.url = url;
        this.gameID = gameID;
        this.num = num;
    }

    private int pos,num,UserID;

    public int getNum() {
        return num;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * gameID, name and url have no setters in this class; among its methods only the constructors
     * assign them.
     */
    private String gameID;

    public String getGameID() {
        return gameID;
    }

    private String name;

    public String getName() {
        return name;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "GameEntity{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                '}';
    }
}
