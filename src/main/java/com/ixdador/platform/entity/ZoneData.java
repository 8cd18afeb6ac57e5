/*
 * Holds zone and server data for one game: a game ID, a list of GameZoneServerListBean, platform
 * names, three area-box lists, a PG list, a right-hand server list, a game type and one separately
 * held GameZoneServerListBean. Most lists start empty. gameZoneServerList and
 * gameZoneServerListBean start null. Getters return the stored list objects themselves, so a
 * caller that edits a returned list changes this object. A fixed serialVersionUID keeps serialized
 * instances readable after compatible class changes, as long as the value stays the same.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分区和站点数据
 */

public class ZoneData implements Serializable {
     /**
     * GameID : 游戏ID
     * GameZoneServerList : [{"UID":"2","UName":"安卓","AreaBoxList":[{"UID":"4","UName":"官方一区","ServerList":[{"UID":"6","UName":"德玛西亚","EndPointUrl":""}]},{"UID":"5","UName":"官方二区","ServerList":[{"UID":"7","UName":"黑芝麻汤圆","EndPointUrl":""}]}],"AndroidAreaBoxList":[{"UID":"4","UName":"官方一区","ServerList":[{"UID":"6","UName":"德玛西亚","EndPointUrl":""}]},{"UID":"5","UName":"官方二区","ServerList":[{"UID":"7","UName":"黑芝麻汤圆","EndPointUrl":""}]}],"PgList":[{"MinPGOne":0,"MaxPGOne":99,"ValuePGOne":"0-99","MinPGTwo":0,"MaxPGTwo":99,"ValuePGTwo":"0-99"}]}]
     * MobileGamesArea : ["安卓","苹果"]
     */

    private static final long serialVersionUID = -5998003581695083981L;
    /**
     * A String here, while UserInfoListBean keeps GameID as an int.
     */
    private String GameID;
    /**
     * Starts null, unlike the other lists, so callers must null-check it before iterating.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<String> MobileGamesArea = new ArrayList<>();
    /**
     * AreaBoxList, AndroidAreaBoxList and AppleAreaBoxList each start empty and are set
     * independently; nothing here fills one from another.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();
    /**
     * Starts empty; holds the PGListBean entries as they are given to setPgList.
     */
    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();
    /**
     * Holds server entries on their own, apart from the area lists; it starts empty and is changed
     * only through setRightList or the returned list.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();
    /**
     * Defaults to 10 until setGameType changes it.
     */
    private int GameType = 10;
    /**
     * A single bean kept apart from gameZoneServerList; setting it does not add it to that list or
     * check that it belongs there.
     */
    private GameZoneServerListBean gameZoneServerListBean;


    public GameZoneServerListBean getGameZoneServerListBean() {
        return gameZoneServerListBean;
    }

    public void setGameZoneServerListBean(GameZoneServerListBean gameZoneServerListBean) {
        this.gameZoneServerListBean = gameZoneServerListBean;
    }

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public List<GameZoneServerListBean> getGameZoneServerList() {
        return gameZoneServerList;
    }

    public void setGameZoneServerList(List<GameZoneServerListBean> gameZoneServerList) {
        this.gameZoneServerList = gameZoneServerList;
    }

    public List<String> getMobileGamesArea() {
        return MobileGamesArea;
    }

    public void setMobileGamesArea(List<String> mobileGamesArea) {
        MobileGamesArea = mobileGamesArea;
    }

    /**
     * Returns the live list, so adding to it changes this object; setAreaBoxList(null) makes later
     * reads null.
     */
    public List<GameZoneServerListBean.ZoneListBean> getAreaBoxList() {
        return AreaBoxList;
    }

    public void setAreaBoxList(List<GameZoneServerListBean.ZoneListBean> areaBoxList) {
        AreaBoxList = areaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAndroidAreaBoxList() {
        return AndroidAreaBoxList;
    }

    public void setAndroidAreaBoxList(List<GameZoneServerListBean.ZoneListBean> androidAreaBoxList) {
        AndroidAreaBoxList = androidAreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAppleAreaBoxList() {
        return AppleAreaBoxList;
    }

    public void setAppleAreaBoxList(List<GameZoneServerListBean.ZoneListBean> appleAreaBoxList) {
        AppleAreaBoxList = appleAreaBoxList;
    }

    public List<GameZoneServerListBean.PGListBean> getPgList() {
        return PgList;
    }

    public void setPgList(List<GameZoneServerListBean.PGListBean> pgList) {
        PgList = pgList;
    }

    /**
     * Returns the same list object that setRightList stored, not a copy.
     */
    public List<GameZoneServerListBean.ZoneListBean.ServerListBean> getRightList() {
        return rightList;
    }

    public void setRightList(List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList) {
        this.rightList = rightList;
    }

}
