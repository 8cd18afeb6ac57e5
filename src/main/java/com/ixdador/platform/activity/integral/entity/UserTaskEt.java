/*
 * Holds a parsed server reply listing task records: a return code, a message and a list of
 * per-task rows, each row kept in the nested ResultDTO. Every field is private and has only a
 * getter, so values arrive solely through Gson, which writes the fields reflectively under their
 * @SerializedName keys. Serializable lets the whole object travel inside a Bundle or Intent.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户-任务操作记录表
 */
public class UserTaskEt implements Serializable {

    /**
     * The JSON keys are fixed by the annotations, so renaming a field is harmless but changing an
     * annotation value breaks parsing of that key.
     */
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


    @Override
    public String toString() {
        // Meant for logging; Result prints through each row's own toString below.
        return "UserTaskEt{" +
                "ReturnCode=" + ReturnCode +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * One task row. It is static so Gson can create it without an outer UserTaskEt instance, and
     * it must stay Serializable because serializing the outer list serializes every row with it.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("Number")
        private Integer Number;
        /**
         * CompleteSpeed, StartDate and EndDate are kept as the raw strings the server sends;
         * nothing here parses them into numbers or dates.
         */
        @SerializedName("CompleteSpeed")
        private String CompleteSpeed;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Content")
        private String Content;
        @SerializedName("UserId")
        private Integer UserId;
        @SerializedName("StartDate")
        private String StartDate;
        @SerializedName("EndDate")
        private String EndDate;
        @SerializedName("ButtonTxt")
        private String ButtonTxt;
        /**
         * The numeric fields are boxed Integers, so an absent key yields null, and unboxing it in
         * a caller would throw a NullPointerException.
         */
        @SerializedName("UrlType")
        private Integer UrlType;
        @SerializedName("UrlText")
        private String UrlText;
        @SerializedName("Status")
        private Integer Status;
        @SerializedName("ActionType")
        private Integer ActionType;
        @SerializedName("Parame4")
        private String Parame4;

        public Integer getNumber() {
            return Number;
        }

        public String getCompleteSpeed() {
            return CompleteSpeed;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public Integer getUserId() {
            return UserId;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getButtonTxt() {
            return ButtonTxt;
        }

        public Integer getUrlType() {
            return UrlType;
        }

        public String getUrlText() {
            return UrlText;
        }

        public Integer getStatus() {
            return Status;
        }

        public Integer getActionType() {
            return ActionType;
        }

        public String getParame4() {
            return Parame4;
        }

        @Override
        public String toString() {
            return "ResultDTO{" +
                    "Number=" + Number +
                    ", CompleteSpeed='" + CompleteSpeed + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", UserId=" + UserId +
                    ", StartDate='" + StartDate + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", ButtonTxt='" + ButtonTxt + '\'' +
                    ", UrlType=" + UrlType +
                    ", UrlText='" + UrlText + '\'' +
                    ", Status=" + Status +
                    ", ActionType=" + ActionType +
                    ", Parame4='" + Parame4 + '\'' +
                    '}';
        }
    }
}
