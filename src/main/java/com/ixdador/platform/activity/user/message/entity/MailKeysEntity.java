/*
 * Gson model of the keyword list response: a return code, a message and a list of keyword entries.
 * Each entry maps the JSON fields ID, Name, Type and UrlPath. Its setters return the entry itself
 * so calls can be chained, which is how entries are built locally as well as parsed.
 */
package com.ixdador.platform.activity.user.message.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MailKeysEntity implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * One keyword to mark in a text. It is Serializable, like the outer type, so it can be put in
     * a Bundle or Intent as is.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("ID")
        private int id;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Type")
        private int Type;
        @SerializedName("UrlPath")
        private String UrlPath;

        public ResultDTO setId(int id) {
            this.id = id;
            return this;
        }

        public ResultDTO setName(String name) {
            Name = name;
            return this;
        }

        public ResultDTO setType(int type) {
            Type = type;
            return this;
        }

        public ResultDTO setUrlPath(String urlPath) {
            UrlPath = urlPath;
            return this;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return Name;
        }

        public int getType() {
            return Type;
        }

        public String getUrlPath() {
            return UrlPath;
        }
    }
}
