/*
 * Gson maps a JSON reply holding ReturnCode, Message and a Result list onto this read-only holder,
 * where each Result item carries only a Name. Both classes are Serializable, so the reply can be
 * put into an Intent or Bundle.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YsAcEntity implements Serializable {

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

        @SerializedName("Name")
        private String Name;

        public String getName() {
            return Name;
        }
    }
}
