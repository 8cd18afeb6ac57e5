/*
 * Maps a start-ad response with Gson: a return code, a message and a list of result entries
 * holding a title, type, value, URL path, image URL, button text and jump type.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StartAdInfo implements Serializable {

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
     * Static, so Gson can create entries without an outer instance. With only getters, values come
     * solely from deserialization.
     */
    public static class ResultDTO implements Serializable{
        @SerializedName("ID")
        private Integer id;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Type")
        private Integer Type;
        @SerializedName("Value")
        private String Value;
        @SerializedName("UrlPath")
        private String UrlPath;

        public String getUrlPath() {
            return UrlPath;
        }

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public Integer getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getButtonTxt() {
            return ButtonTxt;
        }

        public int getJumpType() {
            return JumpType;
        }

        @SerializedName("ImgUrl")
        private String ImgUrl;
        @SerializedName("ButtonTxt")
        private String ButtonTxt;
        /**
         * Boxed Integer fields read null when their key is absent, while JumpType is a primitive
         * int that keeps its initial 0.
         */
        @SerializedName("JumpType")
        private int JumpType=0;
    }
}
