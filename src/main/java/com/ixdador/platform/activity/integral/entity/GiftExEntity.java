/*
 * Holds a decoded response whose list entries each carry a serial number, an identity card number,
 * a real name, and their own message and state. Fields are mapped from keys of the same name and
 * exposed only through getters.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftExEntity implements Serializable {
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
     * Each entry is read on its own; nothing here links its State to the outer ReturnCode.
     */
    public static class ResultDTO implements Serializable {
        /**
         * SerialNo
         */
        @SerializedName("SerialNo")
        private String SerialNo;
        /**
         * IDCard
         */
        @SerializedName("IDCard")
        private String IDCard;
        /**
         * RealName
         */
        @SerializedName("RealName")
        private String RealName;
        /**
         * A per-entry message, separate from the outer Message. Each field binds to the key
         * "Message" at its own nesting level, so they do not conflict.
         */
        @SerializedName("Message")
        private String Message;
        /**
         * Boxed, so a missing state reads as null.
         */
        @SerializedName("State")
        private Integer State;

        public Integer getState() {
            return State;
        }

        public String getMessage() {
            return Message;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public String getIDCard() {
            return IDCard;
        }

        public String getRealName() {
            return RealName;
        }
    }
}
