/*
 * Maps the order message reply through Gson into a return code, a message and a list of
 * MsgResultBean items.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单消息列表（msg/List）
 */
public class OrderMsgBean implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null if the reply has no Result key; otherwise Gson fills it with a new list, which may be
     * empty.
     */
    @SerializedName("Result")
    private List<MsgResultBean> Result;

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

    public List<MsgResultBean> getResult() {
        return Result;
    }

    public void setResult(List<MsgResultBean> Result) {
        this.Result = Result;
    }
}
