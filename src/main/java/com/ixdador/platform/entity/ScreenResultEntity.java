/*
 * Holds screening criteria: a game ID, hero names both as a list and as one string, and price,
 * text, tier and score ranges kept as strings. It also has several int flags and a boolean data
 * flag. Field initializers give a default filter, with Follow and screen at "-1", IsPub at 1 and
 * both time fields at 0, so a fresh instance already carries these values. toString reports only
 * part of the state.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

public class ScreenResultEntity implements Serializable {
    private int GameID;
    /**
     * heroList and hreos are stored independently; setting one does not update the other.
     */
    private List<String> heroList;
    private String hreos;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public List<String> getHeroList() {
        return heroList;
    }

    public void setHeroList(List<String> heroList) {
        this.heroList = heroList;
    }

    public String getHreos() {
        return hreos;
    }

    public void setHreos(String hreos) {
        this.hreos = hreos;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    /**
     * Declared after its accessors but an ordinary field; it starts false.
     */
    private boolean data;
    public String getPrice_Str() {
        return Price_Str;
    }

    public String getSearchStr() {
        return SearchStr;
    }

    public String getETier() {
        return ETier;
    }

    public String getSTier() {
        return STier;
    }

    public String getFollow() {
        return Follow;
    }

    public int getPubCancel() {
        return PubCancel;
    }

    public int getSettleHour() {
        return SettleHour;
    }

    public String getScreen() {
        return screen;
    }

    public String getLevelType() {
        return levelType;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setPrice_Str(String price_Str) {
        Price_Str = price_Str;
    }

    public void setSearchStr(String searchStr) {
        SearchStr = searchStr;
    }

    public void setETier(String ETier) {
        this.ETier = ETier;
    }

    public void setSTier(String STier) {
        this.STier = STier;
    }

    public void setFollow(String follow) {
        Follow = follow;
    }

    public void setPubCancel(int pubCancel) {
        PubCancel = pubCancel;
    }

    public void setSettleHour(int settleHour) {
        SettleHour = settleHour;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    /**
     * Lists the filter fields and data but leaves out GameID, heroList and hreos, so log lines
     * built from it do not show those three.
     */
    @Override
    public String toString() {
        return "ScreenResultEntity{" +
                "Price_Str='" + Price_Str + '\'' +
                ", SearchStr='" + SearchStr + '\'' +
                ", ETier='" + ETier + '\'' +
                ", STier='" + STier + '\'' +
                ", Follow='" + Follow + '\'' +
                ", PubCancel=" + PubCancel +
                ", SettleHour=" + SettleHour +
                ", screen='" + screen + '\'' +
                ", levelType='" + levelType + '\'' +
                ", score1='" + score1 + '\'' +
                ", score2='" + score2 + '\'' +
                ", IsPub=" + IsPub +
                ", data=" + data +
                '}';
    }

    private String Price_Str = "";//价格区间
    private String SearchStr = "";//交易内容
    private String ETier = "";//段位区间
    private String STier = "";//段位区间
    private String Follow = "-1";//标签
    /**
     * Both time fields are ints here, while the order beans keep SettleHour as a String.
     */
    private int PubCancel = 0;//下单时间
    private int SettleHour = 0;//结算时间
    /**
     * screen shares Follow's starting value of "-1", while levelType, score1 and score2 start
     * empty.
     */
    private String screen = "-1";
    private String levelType = "";
    private String score1 = "";
    private String score2 = "";
    /**
     * Starts at 1, not 0, so a new instance already has IsPub set until setIsPub changes it.
     */
    private int IsPub = 1;
}
