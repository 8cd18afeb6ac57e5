/*
 * Maps a response holding a message, a boxed return code and a list of entries, each a numeric ID
 * and a name, with Gson annotations binding each field to its JSON key.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApplyTypeBean implements Serializable {

    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;

    /**
     * ReturnCode is an Integer, so it reads null when nothing fills it, and unboxing that null
     * into an int throws NullPointerException.
     */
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
        @SerializedName("Name")
        private String Name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return Name;
        }
    }
}
