/*
 * Mutable holder for a three-part response: an integer return code, a message string and a result
 * string, each read and written through a plain getter and setter pair.
 */
package com.ixdador.platform.fragment.entity;

public class AssistBillingBean {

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
