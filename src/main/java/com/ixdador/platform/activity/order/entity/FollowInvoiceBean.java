/*
 * Mutable holder of settings for a follow-up order page, filled piece by piece through setters:
 * how the page was entered, titles, game, area, zone-server and member IDs, a level type, a
 * follow-up type and a linked order details object.
 */
package com.ixdador.platform.activity.order.entity;

import com.ixdador.platform.entity.OrderDeatilsBean;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if orderDeatilsBean is null or its class is
 * serializable as well, since that field is written along with the rest.
 */
public class FollowInvoiceBean implements Serializable {

    private int enterType;//进入跟进单的方式
    private String title;
    private String GameID;

    public String getLevetype() {
        return levetype;
    }

    public void setLevetype(String levetype) {
        this.levetype = levetype;
    }

    private String levetype;
    private String area;



    private OrderDeatilsBean orderDeatilsBean;

    private String ZoneServerID; //区服
    private String PageTitle; //页面标题
    /**
     * MembersID starts as "" rather than null, so getMembersID returns an empty string until
     * setMembersID stores another value.
     */
    private String MembersID = "";
    /**
     * followType starts at 1, so an object whose setFollowType is never called reports type 1,
     * while enterType has no initializer and starts at 0.
     */
    private int followType = 1; //跟进单类型

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getMembersID() {
        return MembersID;
    }

    public void setMembersID(String membersID) {
        MembersID = membersID;
    }

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String pageTitle) {
        PageTitle = pageTitle;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public OrderDeatilsBean getOrderDeatilsBean() {
        return orderDeatilsBean;
    }

    public void setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }
}
