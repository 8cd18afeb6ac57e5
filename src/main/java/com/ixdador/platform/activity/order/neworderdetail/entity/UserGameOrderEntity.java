/*
 * Gson maps a JSON reply into a return code, a message and a list of per-game entries. Each entry
 * holds an id, a name, an order count, an Xh value, an EnGame name and an icon string. Only
 * getters exist, so the data is read-only after deserialization, and boxed numbers stay null for
 * absent keys.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserGameOrderEntity implements Serializable {

    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("GameId")
        private Integer GameId;
        @SerializedName("Game")
        private String Game;
        @SerializedName("OrderCount")
        private Integer OrderCount;
        @SerializedName("Xh")
        private Integer Xh;
        @SerializedName("EnGame")
        private String EnGame;
        /**
         * The JSON key is upper-case ICON while the field is lower-case icon. The annotation links
         * the two, and without it this field would stay unfilled.
         */
        @SerializedName("ICON")
        private String icon;

        public Integer getGameId() {
            return GameId;
        }

        public String getGame() {
            return Game;
        }

        public String getIcon() {
            return icon;
        }

        public String getEnGame() {
            return EnGame;
        }

        public Integer getOrderCount() {
            return OrderCount;
        }

        public Integer getXh() {
            return Xh;
        }
    }
}
