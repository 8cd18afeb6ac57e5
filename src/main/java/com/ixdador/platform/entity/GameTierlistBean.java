/*
 * Holds a game ID and name with a list of tiers, where each tier is a name and a list of named
 * levels. It is a plain three-level tree of getters and setters with no toString, so printing it
 * shows only the default class-and-hash text.
 */
package com.ixdador.platform.entity;

import java.util.List;

public class GameTierlistBean {

    /**
     * GameID is an int here, while LevelOrderCountGameBean keeps GameID as a string.
     */
    private int GameID;
    private String GameName;
    private List<TierListBean> TierList;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public List<TierListBean> getTierList() {
        return TierList;
    }

    public void setTierList(List<TierListBean> TierList) {
        this.TierList = TierList;
    }

    /**
     * One tier of the game. setLevelList stores the caller's list as the same reference, not a
     * copy.
     */
    public static class TierListBean {

        private String TierName;
        private List<LevelListBean> LevelList;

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

        /**
         * Leaf of the tree, holding only a level name string.
         */
        public static class LevelListBean {

            private String LevelName;

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }
        }
    }
}
