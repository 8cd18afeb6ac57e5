/*
 * Maps a JSON reply whose Result is a list of feedback problem types, each an integer Kind paired
 * with a text Value. Gson fills the annotated private fields.
 */
package com.ixdador.platform.activity.user.help.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//反馈问题类型
public class FeedBackQuesitionEntity implements Serializable {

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
         * A wrapper type, so a missing Kind reads as null.
         */
        @SerializedName("Kind")
        private Integer Kind;
        @SerializedName("Value")
        private String Value;

        public Integer getKind() {
            return Kind;
        }

        public String getValue() {
            return Value;
        }
    }
}
