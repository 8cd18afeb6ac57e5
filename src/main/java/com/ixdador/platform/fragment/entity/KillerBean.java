/*
 * Mutable record keyed by a user ID and a game ID that gathers score, rate, display flags, level
 * and zone names, icon, nickname and counters. Every field has a getter and setter except
 * GradeImageUrl, which has only a getter. The class implements Serializable and overrides toString
 * but not equals or hashCode, so two instances compare equal only when they are the same object.
 */
package com.ixdador.platform.fragment.entity;

import java.io.Serializable;

public class KillerBean implements Serializable {

    private int px;
    private int UserID;
    private int GameID;
    /**
     * Score is the only double; every other numeric field is an int, so this is the only field
     * that can hold a fractional value.
     */
    private double Score;
    private int Status;
    private int Rate;
    /**
     * IsShowRate and IsShowScore are plain ints that no method here checks; getRate and getScore
     * return their values regardless of these flags.
     */
    private int IsShowRate;
    private int IsShowScore;
    private String LevelName;
    private String Zone;

    /**
     * Placed before its field, which is declared just below; it returns the empty string until
     * something writes the field, since the class has no setter for it.
     */
    public String getGradeImageUrl() {
        return GradeImageUrl;
    }

    /**
     * Starts as the empty string instead of null, and it is the one field that toString leaves
     * out.
     */
    private String GradeImageUrl="";
    private int OrderBy;
    private String IconUrl;
    private String NickName;
    private int GameTrainer;
    private int AcceptCount;
    private String UID;
    private String PowerLevel;
    private int OnLine;
    private String Heroes;
    private String Position;
    /**
     * GameID1 is a separate int from GameID, and neither setter touches the other.
     */
    private int GameID1;

    /**
     * Assigns the field through its capitalised name; the parameter differs only in case, so there
     * is no shadowing that would require this.
     */
    public void setHeroes(String heroes) {
        Heroes = heroes;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public int getGameID1() {
        return GameID1;
    }

    public void setGameID1(int gameID1) {
        GameID1 = gameID1;
    }

    public String getHeroes() {
        return Heroes;
    }

    public String getPosition() {
        return Position;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        this.GameID = gameID;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        this.Score = score;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        this.Rate = rate;
    }

    public int getIsShowRate() {
        return IsShowRate;
    }

    public void setIsShowRate(int isShowRate) {
        this.IsShowRate = isShowRate;
    }

    public int getIsShowScore() {
        return IsShowScore;
    }

    public void setIsShowScore(int isShowScore) {
        this.IsShowScore = isShowScore;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        this.LevelName = levelName;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        this.Zone = zone;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(int orderBy) {
        this.OrderBy = orderBy;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.IconUrl = iconUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public int getGameTrainer() {
        return GameTrainer;
    }

    public void setGameTrainer(int gameTrainer) {
        this.GameTrainer = gameTrainer;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.AcceptCount = acceptCount;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        PowerLevel = powerLevel;
    }

    public int getOnLine() {
        return OnLine;
    }

    public void setOnLine(int onLine) {
        OnLine = onLine;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers printed bare, so a null nickname shows
        // as NickName='null', and a bean with UserID 5 and nothing else set starts
        // KillerBean{px=0, UserID=5, GameID=0, Score=0.0, and so on.
        return "KillerBean{" +
                "px=" + px +
                ", UserID=" + UserID +
                ", GameID=" + GameID +
                ", Score=" + Score +
                ", Status=" + Status +
                ", Rate=" + Rate +
                ", IsShowRate=" + IsShowRate +
                ", IsShowScore=" + IsShowScore +
                ", LevelName='" + LevelName + '\'' +
                ", Zone='" + Zone + '\'' +
                ", OrderBy=" + OrderBy +
                ", IconUrl='" + IconUrl + '\'' +
                ", NickName='" + NickName + '\'' +
                ", GameTrainer=" + GameTrainer +
                ", AcceptCount=" + AcceptCount +
                ", UID='" + UID + '\'' +
                ", PowerLevel='" + PowerLevel + '\'' +
                ", OnLine=" + OnLine +
                ", Heroes='" + Heroes + '\'' +
                ", Position='" + Position + '\'' +
                ", GameID1=" + GameID1 +
                '}';
    }
}
