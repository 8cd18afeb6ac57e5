/*
 * Read-only view of a parsed response: Gson fills the private fields through their SerializedName
 * keys, and the class exposes only getters, so this API offers no way to change values after
 * parsing.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeAdvHintEntity implements Serializable {

    /**
     * Numeric fields here are boxed Integer, so a key absent from the JSON leaves null, and
     * unboxing such a getter result into an int throws NullPointerException.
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

    public static class ResultDTO implements Serializable {

        /**
         * The JSON key ID lands in a field named id, which getId returns.
         */
        @SerializedName("ID")
        private Integer id;
        @SerializedName("TextType")
        private Integer TextType;
        @SerializedName("TextVal")
        private String TextVal;
        @SerializedName("IsPub")
        private Integer IsPub;
        @SerializedName("GameID")
        private Integer GameID;
        @SerializedName("Comment")
        private String Comment;

        public Integer getId() {
            return id;
        }

        public Integer getGameID() {
            return GameID;
        }

        public Integer getIsPub() {
            return IsPub;
        }

        public Integer getTextType() {
            return TextType;
        }

        public String getTextVal() {
            return TextVal;
        }

        public String getComment() {
            return Comment;
        }
    }
}
