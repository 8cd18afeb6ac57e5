/*
 * Read-only result of parsing a response whose payload is a list of entries, each holding an ID,
 * an icon string and a game string; Gson sets the fields and only getters are exposed.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexGameEntity implements Serializable {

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

        @SerializedName("ID")
        private Integer id;
        /**
         * The JSON key ICON is read into the lower-case field icon; the annotation, not the field
         * name, decides which key is matched.
         */
        @SerializedName("ICON")
        private String icon;
        @SerializedName("Game")
        private String Game;

        public Integer getId() {
            return id;
        }

        public String getGame() {
            return Game;
        }

        public String getIcon() {
            return icon;
        }
    }
}
