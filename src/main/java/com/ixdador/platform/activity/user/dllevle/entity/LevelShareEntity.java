/*
 * Gson model for a response holding a return code, a message and a list of per-game entries, each
 * with a result code, a power level and a game name. @SerializedName ties each field to its JSON
 * key, so renaming a Java field does not change parsing.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LevelShareEntity implements Serializable {


    /**
     * Boxed Integer, so a missing key leaves null rather than 0; unboxing it would throw.
     */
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




    public static class ResultDTO implements Serializable{

        @SerializedName("Result")
        private Integer Result;
        /**
         * PowerLevel is a String here, whereas the other level models hold it as an int.
         */
        @SerializedName("PowerLevel")
        private String PowerLevel;
        @SerializedName("Game")
        private String Game;

        public Integer getResult() {
            return Result;
        }



        public String getGame() {
            return Game;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

    }
}
