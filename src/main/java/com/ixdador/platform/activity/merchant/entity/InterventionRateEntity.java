/*
 * Gson model of a server response holding a message, a return code and a list of Id/Text pairs,
 * usable as choices. All fields are boxed or reference types, so any value missing from the JSON
 * reads back as null.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 干预系数比例
 */
public class InterventionRateEntity implements Serializable {


    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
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

        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Text")
        private String Text;

        public Integer getId() {
            return Id;
        }

        public String getText() {
            return Text;
        }
    }
}
