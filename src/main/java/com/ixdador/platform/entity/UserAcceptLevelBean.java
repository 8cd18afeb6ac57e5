/*
 * Read-only holder of a default accept level and a per-game list of accept levels. With private
 * fields, no setters and no constructor, the values can only be filled by code that writes fields
 * directly, such as a reflective JSON mapper.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

public class UserAcceptLevelBean implements Serializable {

    /**
     * DefaltAcceptLevel : 4
     * AcceptLevelList : [{"GameID":3,"AcceptLevel":"2,4,5,6"},{"GameID":6,"AcceptLevel":"4,5,6"}]
     */

    private String DefaltAcceptLevel;
    private List<AcceptLevelListBean> AcceptLevelList;

    public String getDefaltAcceptLevel() {
        return DefaltAcceptLevel;
    }

    public List<AcceptLevelListBean> getAcceptLevelList() {
        return AcceptLevelList;
    }

    public static class AcceptLevelListBean implements Serializable {
        /**
         * GameID : 3
         * AcceptLevel : 2,4,5,6
         */

        private int GameID;
        /**
         * A comma-separated list kept as one raw string, e.g. "2,4,5,6"; callers must split it
         * themselves.
         */
        private String AcceptLevel;

        public int getGameID() {
            return GameID;
        }


        public String getAcceptLevel() {
            return AcceptLevel;
        }

    }
}
