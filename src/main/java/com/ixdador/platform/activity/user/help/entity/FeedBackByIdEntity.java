/*
 * Maps a JSON reply that carries a return code, a message and a list of feedback records, using
 * Gson key annotations. The class has only getters, so its values come from Gson filling the
 * private fields by reflection. Each ResultDTO carries the same nine values that FbRecordBean
 * holds.
 */
package com.ixdador.platform.activity.user.help.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedBackByIdEntity implements Serializable {

    /**
     * Integer rather than int, so a reply without this key leaves it null instead of 0.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the reply has no Result key; it is not replaced by an empty list.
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
         * The JSON key ID lands in this lowercase field, which getId reads.
         */
        @SerializedName("ID")
        private String id;
        @SerializedName("Source")
        private String Source;
        @SerializedName("Feedback")
        private String Feedback;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("HaveReply")
        private Integer HaveReply;
        @SerializedName("ReplyTime")
        private String ReplyTime;
        @SerializedName("TypeID")
        private String TypeID;
        @SerializedName("ODSerialNo")
        private String ODSerialNo;
        @SerializedName("Star")
        private String Star;

        public String getId() {
            return id;
        }

        public String getSource() {
            return Source;
        }

        public String getFeedback() {
            return Feedback;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public Integer getHaveReply() {
            return HaveReply;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public String getTypeID() {
            return TypeID;
        }

        public String getODSerialNo() {
            return ODSerialNo;
        }

        public String getStar() {
            return Star;
        }
    }
}
