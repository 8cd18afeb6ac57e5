/*
 * Maps a response whose Result object carries button text and a link type. Keys are bound by
 * @SerializedName, and only getters are exposed.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadConfigureEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {

        @SerializedName("ButtonTxt")
        private String ButtonTxt;
        /**
         * A boxed Integer, so a missing LinkType stays null, and unboxing it to an int throws a
         * NullPointerException.
         */
        @SerializedName("LinkType")
        private Integer LinkType;


        public String getButtonTxt() {
            return ButtonTxt;
        }

        public Integer getLinkType() {
            return LinkType;
        }
    }
}
