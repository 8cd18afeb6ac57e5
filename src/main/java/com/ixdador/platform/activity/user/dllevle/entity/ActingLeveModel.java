/*
 * Gson model of the level-perks reply: a return code, a message and a list of perks, each with a
 * title and an image, read only through getters.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 代练等级权益列表：每项一个标题和图标。
 */
public class ActingLeveModel implements Serializable {

    /**
     * ActingTrainingLeveFragment treats 1 as success and ignores any other value.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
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
        @SerializedName("Img")
        private String Img;

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }
    }
}
