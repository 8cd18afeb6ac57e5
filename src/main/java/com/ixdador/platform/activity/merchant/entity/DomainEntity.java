/*
 * Gson model of a server response: a message, a return code and a list of entries. Each entry
 * holds a title, content, an image and a creation date, all as strings. It implements Serializable
 * so the whole response can be passed through an Intent or Bundle.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 域名列表
 */
public class DomainEntity implements Serializable {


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

        @SerializedName("Title")
        private String Title;
        @SerializedName("Content")
        private String Content;
        @SerializedName("Img")
        private String Img;
        @SerializedName("CreateDate")
        private String CreateDate;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getImg() {
            return Img;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }
}
