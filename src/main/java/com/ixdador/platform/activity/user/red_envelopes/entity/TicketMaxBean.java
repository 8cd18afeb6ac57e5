/*
 * Holds a response with a numeric ReturnCode, a Message and a single string Result, through plain
 * getters and setters. Unlike TicketTipsBean, its Result is one string rather than a list.
 */
package com.ixdador.platform.activity.user.red_envelopes.entity;

public class TicketMaxBean {

    private int ReturnCode;
    private String Message;
    private String Result;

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
