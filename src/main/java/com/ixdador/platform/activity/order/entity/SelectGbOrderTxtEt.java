/*
 * Gson response read before taking an order: ReturnCode and Message describe the call, and
 * ResultDTO carries the tip switch and its text. "Message" on the outer class and "message" in
 * ResultDTO are different keys, since Gson matches names case-sensitively.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 接单前的提示：isTips 为 1 时先弹出 message。
 */
public class SelectGbOrderTxtEt implements Serializable {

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

        /**
         * Integer, so null when absent; use Integer.valueOf(1).equals(isTips) or a null test
         * before comparing to 1, since unboxing null throws.
         */
        @SerializedName("isTips")
        private Integer isTips;
        @SerializedName("message")
        private String message;

        public Integer getIsTips() {
            return isTips;
        }

        public void setIsTips(Integer isTips) {
            this.isTips = isTips;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

}
