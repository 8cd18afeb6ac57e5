/*
 * Holds a decoded draw response: a return code, a message and a list of prize entries, each with
 * an id, image, type, name and price plus its own code and message. There are only getters, so
 * values come from deserialization.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LuckDrawEntity implements Serializable {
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
     * The numeric fields are boxed and stay null when their keys are missing.
     */
    public static class ResultDTO implements Serializable {
        /**
         * Id
         */
        @SerializedName("Id")
        private Integer Id;
        /**
         * Images
         */
        @SerializedName("Images")
        private String Images;
        /**
         * 类型
         */
        @SerializedName("Type")
        private Integer Type;
        /**
         * Name
         */
        @SerializedName("Name")
        private String Name;
        /**
         * Price
         */
        @SerializedName("Price")
        private Integer Price;

        /**
         * Both start as the empty string, so if their keys are absent after construction, the
         * getters return "" instead of null.
         */
        @SerializedName("Code")
        private String Code = "";
        @SerializedName("Message")
        private String Message= "";

        public String getCode() {
            return Code;
        }

        /**
         * The entry-level message, distinct from the outer Message of the response.
         */
        public String getMessage() {
            return Message;
        }

        public Integer getId() {
            return Id;
        }

        public String getImages() {
            return Images;
        }

        public Integer getType() {
            return Type;
        }

        public String getName() {
            return Name;
        }

        public Integer getPrice() {
            return Price;
        }

    }
}
