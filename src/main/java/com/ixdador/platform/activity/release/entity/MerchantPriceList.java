/*
 * Gson binds the reply keys to fields through @SerializedName, and there are no setters, so
 * instances are only filled reflectively. Both classes are Serializable, so a price list with its
 * rows can be serialized as one object.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MerchantPriceList implements Serializable {

    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;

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
        /**
         * StartPrice and EndPrice are primitives and read 0 when the key is missing, whereas Type
         * is an Integer and reads null, so only Type can tell a missing value from a zero.
         */
        @SerializedName("StartPrice")
        private int StartPrice;
        @SerializedName("EndPrice")
        private int EndPrice;
        @SerializedName("Type")
        private Integer Type;

        public Integer getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public int getStartPrice() {
            return StartPrice;
        }

        public int getEndPrice() {
            return EndPrice;
        }
    }
}
