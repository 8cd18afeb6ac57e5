/*
 * Plain holder for a return code, a message and a string Result, each with a getter and a setter.
 * Unlike the Basics beans it is not Serializable, so it cannot go into an Intent as a Serializable
 * extra.
 */
package com.ixdador.platform.entity;

public class CheckStrBean {

    private int ReturnCode;
    private String Message;
    private String Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
