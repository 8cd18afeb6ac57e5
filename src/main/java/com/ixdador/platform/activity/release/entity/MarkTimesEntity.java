/*
 * Gson maps the reply's Result, Message, Result1 and ReturnCode keys onto these fields through
 * @SerializedName, and having only getters, it is filled by reflection. ReturnCode is an Integer,
 * so it is null when the key is absent.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarkTimesEntity implements Serializable {

    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Object getResult1() {
        return Result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Also Serializable, so the whole Result list can go through Java serialization with its outer
     * object.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("EndDate")
        private String EndDate;

        public String getEndDate() {
            return EndDate;
        }
    }
}
