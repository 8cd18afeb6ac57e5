/*
 * Describes a game with its server hierarchy: the game holds zones, each zone holds servers, and
 * each server carries an int ID, a name and a code. Zones can also be grouped under PGList
 * entries, each with its own ZoneList of the same ZoneListBean type. A caller can therefore reach
 * servers either through getZoneList or through a PGListBean. Every level is Serializable, so a
 * whole tree can be passed in one piece, and the game also carries descriptive fields such as
 * ICON, IsHot, SearchName, GameLevel and GameMode.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

public class GameZoneServerListBean implements Serializable {
    private int GameID;
    private String GameName;
    /**
     * GameType and IsHot are plain ints, so a value absent from the source reads as 0.
     */
    private int GameType;
    /**
     * Each PGListBean owns a ZoneList separate from the top-level ZoneList, and nothing here keeps
     * the two lists in step.
     */
    private List<PGListBean> PGList;
    private String ICON;
    private List<ZoneListBean> ZoneList;
    private int IsHot;
    /**
     * SearchName, GameLevel and GameMode are unparsed strings. GameMode has only a getter, so only
     * deserialization or reflection fills it.
     */
    private String SearchName;
    private String GameLevel;
    private String GameMode;

    public String getGameMode() {
        return GameMode;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public List<ZoneListBean> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean> zoneList) {
        ZoneList = zoneList;
    }

    /**
     * One zone and its servers. ZoneID is an int here, while ServiceArea stores the zone ID as a
     * string.
     */
    public static class ZoneListBean implements Serializable {
        private int ZoneID;
        private String ZoneName;
        private List<ServerListBean> ServerList;

        public int getZoneID() {
            return ZoneID;
        }

        public void setZoneID(int zoneID) {
            ZoneID = zoneID;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String zoneName) {
            ZoneName = zoneName;
        }

        public List<ServerListBean> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerListBean> serverList) {
            ServerList = serverList;
        }

        /**
         * Leaf of the tree: a server's int ID, its name and its Code string. ServiceArea's
         * constructor takes the same three server values as strings.
         */
        public static class ServerListBean implements Serializable {
            private int ServerID;
            private String ServerName;
            private String Code;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int serverID) {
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
    }

    /**
     * Groups zones under an int PGType and its name. It reuses ZoneListBean, so servers reached
     * through here have the same shape as those under the game's own ZoneList.
     */
    public static class PGListBean implements Serializable {
        private int PGType;
        private String PGTypeName;
        private List<ZoneListBean> ZoneList;

        public int getPGType() {
            return PGType;
        }

        public void setPGType(int PGType) {
            this.PGType = PGType;
        }

        public String getPGTypeName() {
            return PGTypeName;
        }

        public void setPGTypeName(String PGTypeName) {
            this.PGTypeName = PGTypeName;
        }

        public List<ZoneListBean> getZoneList() {
            return ZoneList;
        }

        public void setZoneList(List<ZoneListBean> ZoneList) {
            this.ZoneList = ZoneList;
        }
    }
}
