/*
 * Maps the special-offer game reply through Gson into three levels: the reply, one ResultDTO per
 * game, and inside each game a list of order types given as an id and a name.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 特价单可选的游戏及其订单类型
 */
public class SpecialGameEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Each element is one game, and the order types for it sit in its LevelTypeArray.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    public static class ResultDTO implements Serializable {
        /**
         * Here the game id is a boxed Integer, read as a number from the reply.
         */
        @SerializedName("GameId")
        private Integer GameId;
        @SerializedName("Game")
        private String Game;
        /**
         * Null when the key is missing, so walking from games into types needs a null check at
         * both list levels.
         */
        @SerializedName("LevelTypeArray")
        private List<LevelTypeArrayDTO> LevelTypeArray;

        public Integer getGameId() {
            return GameId;
        }

        public void setGameId(Integer GameId) {
            this.GameId = GameId;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public List<LevelTypeArrayDTO> getLevelTypeArray() {
            return LevelTypeArray;
        }

        public void setLevelTypeArray(List<LevelTypeArrayDTO> LevelTypeArray) {
            this.LevelTypeArray = LevelTypeArray;
        }

        /**
         * Static nested at both levels, so Gson can build it without any enclosing instance.
         */
        public static class LevelTypeArrayDTO implements Serializable {
            /**
             * Id and Name pair one order type; Id is boxed and null when absent.
             */
            @SerializedName("Id")
            private Integer Id;
            @SerializedName("Name")
            private String Name;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
