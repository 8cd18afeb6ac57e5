/*
 * Maps the user notice list reply through Gson into a return code, a message and entries, each
 * with an id, three title texts and a creation date.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户通知（公告）列表（revision/SelectUserNoticeMsg）
 */
public class SelectUserNoticeModel implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the reply lacks Result, and empty when it sends an empty array.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    /**
     * Static nested, so Gson builds it without an outer instance.
     */
    public static class ResultDTO implements Serializable {
        /**
         * Id is boxed and reads null when absent.
         */
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Title")
        private String Title;
        /**
         * ShowTitle and ViceTitle are separate keys from Title and are read independently.
         */
        @SerializedName("ShowTitle")
        private String ShowTitle;
        @SerializedName("ViceTitle")
        private String ViceTitle;
        /**
         * CreateDate is kept as the raw string; no date parsing happens here.
         */
        @SerializedName("CreateDate")
        private String CreateDate;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getShowTitle() {
            return ShowTitle;
        }

        public void setShowTitle(String ShowTitle) {
            this.ShowTitle = ShowTitle;
        }

        public String getViceTitle() {
            return ViceTitle;
        }

        public void setViceTitle(String ViceTitle) {
            this.ViceTitle = ViceTitle;
        }

        /**
         * Only a getter exists. Gson writes the field directly by reflection, so parsing still
         * fills it.
         */
        public String getCreateDate() {
            return CreateDate;
        }
    }
}
