/*
 * Describes a game's tiers as a three-level tree. The game holds a list of tiers, each tier holds
 * a list of levels, and each level has only a name. Each toString reaches the next level through
 * list concatenation, so printing a GameTierBean prints the whole tree. It has the same fields and
 * nesting as GameTierlistBean and adds the toString methods and a Serializable tier level.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

public class GameTierBean {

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
     * A null TierList prints as null and an empty one as []. Each element is printed by
     * TierListBean.toString.
     */
    @Override
    public String toString() {
        return "GameTierBean{" +
                "GameID=" + GameID +
                ", GameName='" + GameName + '\'' +
                ", TierList=" + TierList +
                '}';
    }

    /**
     * One tier: a name and its ordered level list, both null until set or deserialized.
     */
    public static class TierListBean implements Serializable{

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

        @Override
        public String toString() {
            // Levels print through LevelListBean.toString. A tier named Gold with one level Two
            // prints as TierListBean{TierName='Gold', LevelList=[LevelListBean{LevelName='Two'}]}.
            return "TierListBean{" +
                    "TierName='" + TierName + '\'' +
                    ", LevelList=" + LevelList +
                    '}';
        }

        public static class LevelListBean {

            private String LevelName;

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }

            @Override
            public String toString() {
                return "LevelListBean{" +
                        "LevelName='" + LevelName + '\'' +
                        '}';
            }
        }
    }
}
