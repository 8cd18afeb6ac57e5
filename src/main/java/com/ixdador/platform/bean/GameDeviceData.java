/*
 * Describes one game as Gson reads it, with two parallel region trees. ZoneList gives zones and
 * their servers directly, while PGList groups zones under PG types, each with its own zones and
 * servers. Apart from icon, no field has @SerializedName, so Gson matches JSON keys to the exact
 * field names, capitals included, and renaming a field silently stops it from being filled. The
 * two trees use separate nested classes with identical fields, so objects from one cannot go into
 * the other without copying. There is no ReturnCode envelope here; this type is a payload inside a
 * reply.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameDeviceData {

    /**
     * GameID and the other int fields reject a JSON value with a fractional part or a non-numeric
     * string, which fails the whole parse.
     */
    private int GameID;
    private String GameName;
    private int GameType;
    private int LevelType;
    /**
     * The JSON key is ICON in capitals, while the field and its accessors use lower-case icon; the
     * annotation is the only link between them.
     */
    @SerializedName("ICON")
    private String icon;
    private int IsHot;
    private String SearchName;
    /**
     * Left as Object, so Gson stores any shape found under FactionList as generic maps, lists or
     * primitives.
     */
    private Object FactionList;
    /**
     * Holds ZoneListBean2 entries, which nest ServerListBean2, not the ZoneListBean class of the
     * PGList tree.
     */
    private List<ZoneListBean2> ZoneList;
    private List<PGListBean> PGList;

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

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int levelType) {
        LevelType = levelType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    public Object getFactionList() {
        return FactionList;
    }

    public void setFactionList(Object factionList) {
        FactionList = factionList;
    }

    public List<ZoneListBean2> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean2> zoneList) {
        ZoneList = zoneList;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    /**
     * The parameter has the field's name, so this.PGList is needed here, while the other top-level
     * setters assign through a parameter cased differently.
     */
    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    /**
     * One PG type: PGType and PGTypeName label it, and its ZoneList carries ZoneListBean zones,
     * each holding ServerListBean rows.
     */
    public static class PGListBean {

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

        public static class ZoneListBean {

            private int ZoneID;
            private String ZoneName;
            private List<ServerListBean> ServerList;

            public int getZoneID() {
                return ZoneID;
            }

            public void setZoneID(int ZoneID) {
                this.ZoneID = ZoneID;
            }

            public String getZoneName() {
                return ZoneName;
            }

            public void setZoneName(String ZoneName) {
                this.ZoneName = ZoneName;
            }

            public List<ServerListBean> getServerList() {
                return ServerList;
            }

            public void setServerList(List<ServerListBean> ServerList) {
                this.ServerList = ServerList;
            }

            /**
             * Shares its simple name with ZoneListBean2.ServerListBean, so imports and references
             * must name the enclosing class to get the intended one.
             */
            public static class ServerListBean {

                private int ServerID;
                private String ServerName;
                /**
                 * Code is kept as a string next to the numeric ServerID; the two are read
                 * separately and nothing here ties one to the other.
                 */
                private String Code;

                public int getServerID() {
                    return ServerID;
                }

                public void setServerID(int ServerID) {
                    this.ServerID = ServerID;
                }

                public String getServerName() {
                    return ServerName;
                }

                public void setServerName(String ServerName) {
                    this.ServerName = ServerName;
                }

                public String getCode() {
                    return Code;
                }

                public void setCode(String Code) {
                    this.Code = Code;
                }
            }
        }
    }

    /**
     * Zone entry of the game's direct ZoneList, mirroring PGListBean.ZoneListBean field for field.
     */
    public static class ZoneListBean2 {

        private int ZoneID;
        private String ZoneName;
        private List<ServerListBean2> ServerList;

        public int getZoneID() {
            return ZoneID;
        }

        public void setZoneID(int ZoneID) {
            this.ZoneID = ZoneID;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String ZoneName) {
            this.ZoneName = ZoneName;
        }

        public List<ServerListBean2> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerListBean2> ServerList) {
            this.ServerList = ServerList;
        }

        /**
         * Element type of ZoneListBean2's ServerList, so this is the class Gson instantiates for
         * servers in that tree.
         */
        public static class ServerListBean2 {

            private int ServerID;
            private String ServerName;
            private String Code;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int ServerID) {
                this.ServerID = ServerID;
            }

            public String getServerName() {
                return ServerName;
            }

            public void setServerName(String ServerName) {
                this.ServerName = ServerName;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }
        }

        public static class ServerListBean {

            private int ServerID;
            private String ServerName;
            private String Code;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int ServerID) {
                this.ServerID = ServerID;
            }

            public String getServerName() {
                return ServerName;
            }

            public void setServerName(String ServerName) {
                this.ServerName = ServerName;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }
        }
    }

}
