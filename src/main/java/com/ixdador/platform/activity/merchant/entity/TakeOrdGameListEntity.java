/*
 * Parsed reply listing games as id and name pairs under Result; Gson fills the fields by their
 * @SerializedName keys.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeOrdGameListEntity implements Serializable {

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

    public static class ResultDTO implements Serializable {

        /**
         * Id is a primitive int, so an entry without an Id key parses as 0, while the outer
         * ReturnCode is boxed and reads null when missing.
         */
        @SerializedName("Id")
        private int Id;
        @SerializedName("Game")
        private String Game;

        public int getId() {
            return Id;
        }

        public String getGame() {
            return Game;
        }
    }
}
