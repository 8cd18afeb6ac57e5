/*
 * Carries the details of an order placed from a room: game, host user, price, margin, serial
 * number, zone server, title, type and user id. All nine are strings with getters and setters and
 * no other logic.
 */
package com.ixdador.charroom.models;

/**
 * 房间里下单成功后发给房间的订单信息（EventBus "room_oder_ok" / "room_oder_ok_p2p"）
 */
public class RoomOrderPlaceMode {

    private String gameId;
    private String hostUserId;
    /**
     * Price and margin are strings, so any arithmetic needs parsing first, and it must cope with
     * null because no field has a default.
     */
    private String price;
    private String margin;
    private String serialNo;
    private String zoneServerID;
    private String title;
    private String type;
    private String userid;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getZoneServerID() {
        return zoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        this.zoneServerID = zoneServerID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
