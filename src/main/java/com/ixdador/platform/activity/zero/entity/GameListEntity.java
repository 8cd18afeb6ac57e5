/*
 * Response for a game list, holding a return code, a message and entries that carry only a game
 * id. Boxed Integer fields come back null when a key is absent. Serializable lets the object
 * travel in Intent extras or a Bundle.
 */
package com.ixdador.platform.activity.zero.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameListEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultDTO> getResult() {
        return Result;
    }


    /**
     * Each entry exposes just the GameID field; other keys in the response are not mapped.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("GameID")
        private Integer GameID;

        public Integer getGameID() {
            return GameID;
        }


    }
}
