/*
 * Carries the order-status message response: a return code, a message, and a list of entries that
 * each hold a body text and a send time as text. @SerializedName binds each field to its JSON key,
 * so the Java names can change without affecting Gson mapping.
 */
package com.ixdador.platform.activity.trusteeship.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 托管订单状态消息（escrowBilling/TgMailList）的返回
 */
public class OrderStateEntity implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Also Serializable, because serializing the outer object writes the list elements too, and a
     * non-serializable element would make that fail.
     */
    public static class ResultBean implements Serializable {
        @SerializedName("Body")
        private String Body;//消息内容
        @SerializedName("SendDate")
        private String SendDate;//发送时间

        public String getBody() {
            return Body;
        }

        public void setBody(String Body) {
            this.Body = Body;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }
    }
}
