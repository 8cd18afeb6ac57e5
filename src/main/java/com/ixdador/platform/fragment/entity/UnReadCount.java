package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 未读消息数（revision/UnReadCount1）：订单消息、公告消息、系统消息
 */
public class UnReadCount implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultBean Result;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean implements Serializable {
        @SerializedName("OrderCount")
        private Integer OrderCount;
        @SerializedName("NoticeCount")
        private Integer NoticeCount;
        @SerializedName("SystemCount")
        private Integer SystemCount;

        public Integer getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(Integer OrderCount) {
            this.OrderCount = OrderCount;
        }

        public Integer getNoticeCount() {
            return NoticeCount;
        }

        public void setNoticeCount(Integer NoticeCount) {
            this.NoticeCount = NoticeCount;
        }

        public Integer getSystemCount() {
            return SystemCount;
        }

        public void setSystemCount(Integer SystemCount) {
            this.SystemCount = SystemCount;
        }
    }
}
