/*
 * Stores one game, zone and server choice as a LitePal table row. Extending DataSupport lets
 * LitePal save and query each instance, and Serializable lets a whole instance be passed between
 * components. All seven values are strings, including the game, zone and server IDs that
 * GameZoneServerListBean holds as ints.
 */
package com.ixdador.platform.db.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ServiceArea extends DataSupport implements Serializable {
    private String GameID;
    private String GameName;
    private String ZoneID;
    private String ZoneName;
    private String ServerID;
    private String ServerName;
    private String Code;

    /**
     * Sets all seven columns in one call, in game, zone and server order with the code last. None
     * of the arguments is checked, so any of them may be null.
     */
    public ServiceArea(String gameID, String gameName, String zoneID, String zoneName, String serverID, String serverName, String code) {
        GameID = gameID;
        GameName = gameName;
        ZoneID = zoneID;
        ZoneName = zoneName;
        ServerID = serverID;
        ServerName = serverName;
        Code = code;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getZoneID() {
        return ZoneID;
    }

    public void setZoneID(String zoneID) {
        ZoneID = zoneID;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
