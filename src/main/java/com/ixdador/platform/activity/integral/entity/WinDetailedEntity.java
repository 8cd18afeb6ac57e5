/*
 * Parsed reply for a list of prize records: a return code, a message, an extra Result1 string, and
 * a list of ResultDTO rows describing each prize and its receiving details. The fields are filled
 * only through Gson's reflection under the @SerializedName keys, since the class exposes getters
 * alone. Serializable lets the reply be passed inside a Bundle.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WinDetailedEntity  implements Serializable {

    @SerializedName("Result1")
    private String Result1;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Stays null if the reply has no Result key, so callers must check it before iterating.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult1() {
        return Result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * One prize row. It is static so Gson can build it on its own, and Serializable so the outer
     * list can be serialized with it.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("Images")
        private String Images;
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Name")
        private String Name;
        @SerializedName("ReceivingTxt")
        private String ReceivingTxt;
        @SerializedName("Type")
        private Integer Type;
        @SerializedName("Status")
        private Integer Status;
        @SerializedName("ReceivingName")
        private String ReceivingName;
        @SerializedName("ReceivingPhone")
        private String ReceivingPhone;
        /**
         * CreateDate is kept as the server's raw string, with no date parsing.
         */
        @SerializedName("CreateDate")
        private String CreateDate;

        public String getImages() {
            return Images;
        }

        public Integer getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getReceivingTxt() {
            return ReceivingTxt;
        }

        public Integer getType() {
            return Type;
        }

        public Integer getStatus() {
            return Status;
        }

        public String getReceivingName() {
            return ReceivingName;
        }

        public String getReceivingPhone() {
            return ReceivingPhone;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }
}
