/*
 * Gson model of a response holding a return code, a message and a list of rows, each with a
 * content string and an enable value; every field has a getter and no setter, so values come only
 * from deserialization.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequireBean  implements Serializable {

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

        @SerializedName("Content")
        private String Content;
        /**
         * Integer, so it is null, not 0, when the key is missing.
         */
        @SerializedName("IsEnable")
        private Integer IsEnable;

        public String getContent() {
            return Content;
        }

        public Integer getIsEnable() {
            return IsEnable;
        }
    }
}
