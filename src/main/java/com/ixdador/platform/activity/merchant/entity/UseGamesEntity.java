/*
 * Describes one game a user has set up: ids, type, name, icon, trusteeship and training-type
 * flags, plus a local fast-game marker. It is both a Gson model, filled by the @SerializedName
 * keys, and a LitePal DataSupport subclass, so the same object can be saved to the local database.
 * Every setter returns this, so a caller can build an instance in one chained expression.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UseGamesEntity extends DataSupport implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("gametypeId")
    private int gametypeId;
    @SerializedName("gameid")
    private int gameid;
    @SerializedName("gametype")
    private String gametype;
    @SerializedName("gamename")
    private String gamename;
    @SerializedName("icon")
    private String icon;
    
    private boolean fastGame =false;
    @SerializedName("IsTrusteeship")
    private int IsTrusteeship ;
    @SerializedName("TrainingType")
    private int TrainingType ;

    /**
     * Returns the same instance rather than void, so calls such as setGameid(..).setGamename(..)
     * can be chained.
     */
    public UseGamesEntity setIsTrusteeship(int isTrusteeship) {
        IsTrusteeship = isTrusteeship;
        return this;
    }

    public UseGamesEntity setTrainingType(int trainingType) {
        TrainingType = trainingType;
        return this;
    }

    public UseGamesEntity setFastGame(boolean fastGame) {
        this.fastGame = fastGame;
        return this;
    }

    public UseGamesEntity setId(int id) {
        this.id = id;
        return this;
    }

    public UseGamesEntity setGametypeId(int gametypeId) {
        this.gametypeId = gametypeId;
        return this;
    }

    public UseGamesEntity setGameid(int gameid) {
        this.gameid = gameid;
        return this;
    }

    public UseGamesEntity setGametype(String gametype) {
        this.gametype = gametype;
        return this;
    }

    public UseGamesEntity setGamename(String gamename) {
        this.gamename = gamename;
        return this;
    }

    public UseGamesEntity setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public int getIsTrusteeship() {
        return IsTrusteeship;
    }

    public int getTrainingType() {
        return TrainingType;
    }

    public boolean isFastGame() {
        return fastGame;
    }

    public int getId() {
        return id;
    }

    public int getGametypeId() {
        return gametypeId;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGametype() {
        return gametype;
    }

    public String getGamename() {
        return gamename;
    }

    public String getIcon() {
        return icon;
    }
}
