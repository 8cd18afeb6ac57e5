/*
 * Holds the current set of filter choices as string codes that start at "0", together with a
 * display label, a count of checked items, a zone list, a room id and a game id. Each setter
 * overwrites a single choice. reset() puts most of the choices back to their start values in one
 * call, but it leaves the room id, game id, server code and zone list as they are.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

public class ScreenResultEntity {
    /**
     * Filter codes are kept as strings that start as "0", so comparisons must go by text with
     * equals, not by number.
     */
    private String RowType = "0";
    private String Shunt = "0";
    private String RoomAsk = "0"; //搜索标签
    private String TeamUpType = "0";
    private String TeamMode = "0";
    private String ZoneType = "0";
    private String DfSegment = "0";
    private String Segment = "0";
    private String LevelLimit = "0";
    /**
     * childCode alone starts empty; reset() later writes "0" into it.
     */
    private String childCode = "";
    private String RoomID = "0";
    /**
     * GameID stays 0 until setGameID is called, and reset() never touches it.
     */
    private int GameID;
    /**
     * list starts null, and getList hands back the very list given to setList; reset() leaves it
     * unchanged.
     */
    private List<GameZoneServerListBean.ZoneListBean> list; //数据源
    private String screenStr = "筛选";
    private int checkNums = 0;
    /**
     * serverCode starts at "0" but is left alone by reset(), while theme is cleared to empty
     * there.
     */
    private String serverCode = "0";
    private String theme = "";

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public int getCheckNums() {
        return checkNums;
    }

    public void setCheckNums(int checkNums) {
        this.checkNums = checkNums;
    }

    public String getRoomAsk() {
        return RoomAsk;
    }

    public void setRoomAsk(String roomAsk) {
        RoomAsk = roomAsk;
    }

    public String getShunt() {
        return Shunt;
    }

    public void setShunt(String shunt) {
        Shunt = shunt;
    }

    public String getRowType() {
        return RowType;
    }

    public void setRowType(String rowType) {
        RowType = rowType;
    }

    public String getScreenStr() {
        return screenStr;
    }

    public void setScreenStr(String screenStr) {
        this.screenStr = screenStr;
    }

    public List<GameZoneServerListBean.ZoneListBean> getList() {
        return list;
    }

    public void setList(List<GameZoneServerListBean.ZoneListBean> list) {
        this.list = list;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomId) {
        this.RoomID = roomId;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameId) {
        this.GameID = gameId;
    }

    public String getZoneType() {
        return ZoneType;
    }

    public String getTeamMode() {
        return TeamMode;
    }

    public void setTeamMode(String teamMode) {
        TeamMode = teamMode;
    }

    public String getTeamUpType() {
        return TeamUpType;
    }

    public void setTeamUpType(String teamUpType) {
        TeamUpType = teamUpType;
    }

    public void setZoneType(String zoneType) {
        ZoneType = zoneType;
    }

    public String getDfSegment() {
        return DfSegment;
    }

    public void setDfSegment(String dfSegment) {
        DfSegment = dfSegment;
    }

    public String getSegment() {
        return Segment;
    }

    public void setSegment(String segment) {
        Segment = segment;
    }

    public String getLevelLimit() {
        return LevelLimit;
    }

    public void setLevelLimit(String levelLimit) {
        LevelLimit = levelLimit;
    }

    /**
     * Restores the filter codes, label, count and theme to their start values, while RoomID,
     * GameID, serverCode and list keep whatever they held. childCode becomes "0" here rather than
     * its initial empty string, so a new object has childCode "" and the same object after reset()
     * has "0".
     */
    public void reset() {
        TeamUpType = "0";
        TeamMode = "0";
        ZoneType = "0";
        DfSegment = "0";
        Segment = "0";
        LevelLimit = "0";
        childCode = "0";
        RowType = "0";
        Shunt = "0";
        RoomAsk = "0";
        screenStr = "筛选";
        checkNums = 0;
        theme = "";
    }
}
