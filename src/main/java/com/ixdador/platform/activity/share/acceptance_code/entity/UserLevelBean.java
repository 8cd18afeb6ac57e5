/*
 * Models a response pairing each game with a PowerLevel. ReturnCode and Message wrap a Result list
 * of GameID, Game and PowerLevel rows, named as in the sample. Result has no initializer, so
 * getResult returns null until it is assigned.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import java.util.List;

public class UserLevelBean {
    /**
     * ReturnCode : 200
     * Message :
     * Result : [{"GameID":1,"Game":"皇室战争","PowerLevel":4}]
     */

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * GameID : 1
         * Game : 皇室战争
         * PowerLevel : 4
         */

        private int GameID;
        private String Game;
        /**
         * A plain int with no range check. Nothing keeps it in step with the PowerLevel fields of
         * the profile beans.
         */
        private int PowerLevel;

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }
    }
}
