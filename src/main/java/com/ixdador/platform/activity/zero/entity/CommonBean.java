/*
 * Generic response envelope mapped by Gson through the SerializedName keys: a numeric return code,
 * a message, an untyped Result list and a free-form Result1 object. The element type of Result is
 * left open, so callers must inspect or cast the entries themselves.
 */
package com.ixdador.platform.activity.zero.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonBean {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result")
    private List<?> Result;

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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public List<?> getResult() {
        return Result;
    }

    public void setResult(List<?> Result) {
        this.Result = Result;
    }
}
