/*
 * Bundles string ids and labels plus an int Publish flag for one screen launch; every field except
 * Publish is a String.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 进入双排大厅/筛选页时携带的信息。
 */
public class RankingInentBean implements Serializable {

    /**
     * Ids such as SerialNo, ZoneServerID and GameID are kept as strings, so they are compared with
     * equals.
     */
    private String SerialNo;
    private String ZoneServerID;
    private String GameID;
    /**
     * Publish is the only int field and defaults to 0 when not set.
     */
    private int Publish;
    private String Doublerowpos;
    private String Doublerowarea;
    private String Doublerowtitle;
    private String AllTitle;
    private String HomeSegment;

    /**
     * Leaves every field at its default, for callers that fill them in through the setters.
     */
    public RankingInentBean() {
    }

    /**
     * Sets only HomeSegment; every other string stays null and Publish stays 0, so readers must
     * handle null for the rest.
     */
    public RankingInentBean(String homeSegment) {
        this.HomeSegment = homeSegment;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public int getPublish() {
        return Publish;
    }

    public void setPublish(int Publish) {
        this.Publish = Publish;
    }

    public String getDoublerowpos() {
        return Doublerowpos;
    }

    public void setDoublerowpos(String Doublerowpos) {
        this.Doublerowpos = Doublerowpos;
    }

    public String getDoublerowarea() {
        return Doublerowarea;
    }

    public void setDoublerowarea(String Doublerowarea) {
        this.Doublerowarea = Doublerowarea;
    }

    public String getDoublerowtitle() {
        return Doublerowtitle;
    }

    public void setDoublerowtitle(String Doublerowtitle) {
        this.Doublerowtitle = Doublerowtitle;
    }

    public String getAllTitle() {
        return AllTitle;
    }

    public void setAllTitle(String AllTitle) {
        this.AllTitle = AllTitle;
    }

    public String getHomeSegment() {
        return HomeSegment;
    }

    public void setHomeSegment(String HomeSegment) {
        this.HomeSegment = HomeSegment;
    }

}
