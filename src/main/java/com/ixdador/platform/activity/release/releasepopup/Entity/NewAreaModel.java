/*
 * Serializable holder for one game's ID and its list of zone beans, set and read through plain
 * accessors.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.ixdador.platform.entity.GameZoneServerListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏区
 **/
public class NewAreaModel implements Serializable {
    /**
     * Starts as an empty string rather than null, so getGameID returns non-null until setGameID is
     * given null; areaZoneList starts null.
     */
    private String GameID = "";
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        return areaZoneList;
    }

    public void setAreaZoneList(List<GameZoneServerListBean.ZoneListBean> areaZoneList) {
        this.areaZoneList = areaZoneList;
    }
}
