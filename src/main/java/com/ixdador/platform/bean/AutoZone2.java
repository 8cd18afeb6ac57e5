/*
 * Models a game's zone tree: one game ID, a list of tiers, and inside each tier a list of levels,
 * with a Check flag at both tier and level. There are no annotations, so any mapping from JSON or
 * another source must use the field names as written. Setters store what they are given and do
 * nothing else.
 */
package com.ixdador.platform.bean;

import java.util.List;

public class AutoZone2 {

    private int GameID;
    /**
     * The getter returns this same list, so changes made through it show up here.
     */
    private List<TierListBean> TierList;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public List<TierListBean> getTierList() {
        return TierList;
    }

    public void setTierList(List<TierListBean> TierList) {
        this.TierList = TierList;
    }

    public static class TierListBean {

        private int PgType;
        private int ZoneId;
        /**
         * Tier Check and level Check are separate booleans, and setting one never changes the
         * other. A caller that wants a tier to reflect its levels must update both.
         */
        private boolean Check;
        private String TierName;
        private List<LevelListBean> LevelList;

        public int getPgType() {
            return PgType;
        }

        public void setPgType(int PgType) {
            this.PgType = PgType;
        }

        public int getZoneId() {
            return ZoneId;
        }

        public void setZoneId(int ZoneId) {
            this.ZoneId = ZoneId;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }

        public String getTierName() {
            return TierName;
        }

        public void setTierName(String TierName) {
            this.TierName = TierName;
        }

        public List<LevelListBean> getLevelList() {
            return LevelList;
        }

        public void setLevelList(List<LevelListBean> LevelList) {
            this.LevelList = LevelList;
        }

        public static class LevelListBean {

            private int ServerID;
            /**
             * Separate from the tier's ZoneId; nothing here keeps the two in step.
             */
            private int WZoneId;
            private boolean Check;
            private String LevelName;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int ServerID) {
                this.ServerID = ServerID;
            }

            public int getWZoneId() {
                return WZoneId;
            }

            public void setWZoneId(int WZoneId) {
                this.WZoneId = WZoneId;
            }

            public boolean isCheck() {
                return Check;
            }

            public void setCheck(boolean Check) {
                this.Check = Check;
            }

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }
        }
    }
}
