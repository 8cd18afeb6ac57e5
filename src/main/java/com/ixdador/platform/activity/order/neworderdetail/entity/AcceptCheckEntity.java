/*
 * Holds a response with a return code, a message and a list of results, each carrying an IsOpen
 * number and a message text; the SerializedName keys tie each field to its JSON name.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AcceptCheckEntity implements Serializable {

    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    /**
     * getResult returns this list as stored, so it is null when the key is absent and callers must
     * check it before iterating.
     */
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
         * IsOpen is boxed and may be null, so check it before unboxing.
         */
        @SerializedName("IsOpen")
        private Integer IsOpen;
        @SerializedName("MessageTxt")
        private String MessageTxt;


        public Integer getIsOpen() {
            return IsOpen;
        }


        public String getMessageTxt() {
            return MessageTxt;
        }

    }
}
