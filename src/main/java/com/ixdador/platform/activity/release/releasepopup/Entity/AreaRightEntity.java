/*
 * Groups a list of AreaEntity under a heading title and a game id. It also holds an itemType that
 * starts at 3 and changes only through setItemType.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import java.util.List;

public class AreaRightEntity {
    String headTitle;
    List<AreaEntity> list;
    int itemType = 3;
    String gameid;

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getGameid() {
        return gameid;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public List<AreaEntity> getList() {
        return list;
    }

    public void setList(List<AreaEntity> list) {
        this.list = list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here; itemType is left at 3.
     */
    public AreaRightEntity(String headTitle, String gameid, List<AreaEntity> list) {
        this.headTitle = headTitle;
        this.gameid = gameid;
        this.list = list;
    }

    /**
     * Omits itemType and gameid; the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "AreaRightEntity{" +
                "headTitle='" + headTitle + '\'' +
                ", list=" + list +
                '}';
    }
}
