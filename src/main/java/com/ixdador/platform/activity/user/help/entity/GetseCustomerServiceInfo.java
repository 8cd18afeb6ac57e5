/*
 * Maps a JSON reply that carries both a plain string Result and a list under Result1 describing
 * customer service entries. Each entry has an ID, name, service type, icon address, service name
 * and path. Gson fills the private fields through the annotated key names, and only getters are
 * exposed.
 */
package com.ixdador.platform.activity.user.help.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetseCustomerServiceInfo implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Result is a single string here, while the entries sit under the separate Result1 key.
     */
    @SerializedName("Result")
    private String Result;
    @SerializedName("Result1")
    private List<Result1DTO> Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }

    public static class Result1DTO implements Serializable {

        /**
         * An Integer here, unlike the string IDs of the other entities in this package.
         */
        @SerializedName("ID")
        private Integer id;
        @SerializedName("Name")
        private String Name;
        @SerializedName("ServiceType")
        private Integer ServiceType;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("ServiceName")
        private String ServiceName;
        @SerializedName("UrlPath")
        private String UrlPath;

        public Integer getId() {
            return id;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getName() {
            return Name;
        }

        public Integer getServiceType() {
            return ServiceType;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public String getUrlPath() {
            return UrlPath;
        }
    }
}
