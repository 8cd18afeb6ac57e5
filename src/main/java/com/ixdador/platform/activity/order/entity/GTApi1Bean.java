/*
 * Holds a response whose result is a single string, with a message and an integer return code, all
 * read and written through plain accessors.
 */
package com.ixdador.platform.activity.order.entity;

public class GTApi1Bean {

    private String Message;
    private String Result;
    private int ReturnCode;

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

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
