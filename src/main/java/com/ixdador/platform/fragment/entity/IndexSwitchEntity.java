/*
 * Read-only result of parsing a response whose payload is a list of entries, each with a title, a
 * button code, a link and an image URL; values arrive through Gson and are exposed only by
 * getters.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexSwitchEntity implements Serializable {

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

        @SerializedName("Title")
        private String Title;
        /**
         * Button is a boxed Integer, so it is null when the key is missing, and reading it into an
         * int then throws NullPointerException.
         */
        @SerializedName("Button")
        private Integer Button;
        @SerializedName("Link")
        private String Link;
        @SerializedName("ImgUrl")
        private String ImgUrl;

        public String getTitle() {
            return Title;
        }

        public Integer getButton() {
            return Button;
        }

        public String getLink() {
            return Link;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
