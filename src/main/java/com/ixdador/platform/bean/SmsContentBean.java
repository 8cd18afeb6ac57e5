/*
 * Models a JSON reply listing message templates, each with a name, a content string and an integer
 * IsPub value, inside the ReturnCode, Message, Result1 and Result2 envelope. Gson sets the fields
 * from the @SerializedName keys, and absent keys leave null or 0.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsContentBean {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * Stays null when the reply has no Result key, so callers must check it before iterating.
     */
    @SerializedName("Result")
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {

        @SerializedName("TemplateName")
        private String TemplateName;
        /**
         * Stored as the server sends it; no placeholder substitution happens in this class.
         */
        @SerializedName("TemplateContent")
        private String TemplateContent;
        /**
         * Kept as the raw integer from the JSON and not interpreted here. A missing key reads as
         * 0.
         */
        @SerializedName("IsPub")
        private int IsPub;

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getTemplateName() {
            return TemplateName;
        }

        public void setTemplateName(String TemplateName) {
            this.TemplateName = TemplateName;
        }

        public String getTemplateContent() {
            return TemplateContent;
        }

        public void setTemplateContent(String TemplateContent) {
            this.TemplateContent = TemplateContent;
        }
    }
}
