/*
 * Response for the ranking entry switch, filled by Gson through the SerializedName keys: a return
 * code, a message, and a ResultDTO holding the switch and an image link. The nested class must
 * also stay Serializable, or Java serialization of the outer object fails.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 排行榜入口开关。
 */
public class RankingOpenEntity implements Serializable {

    /**
     * Integer, not int, so it stays null when the key is absent; comparing it with == to an int
     * unboxes it and throws on null.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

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

    public ResultDTO getResult() {
        return Result;
    }

    public void setResult(ResultDTO Result) {
        this.Result = Result;
    }

    public static class ResultDTO implements Serializable {

        @SerializedName("isOpen")
        private String isOpen;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

    }

}
