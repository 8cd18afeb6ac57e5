/*
 * Wraps a reply whose result is a single string, alongside an int return code and a message, each
 * settable and readable without change.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

public class StringResultBean implements Serializable{

    private String Result;
    /**
     * An int with no initializer, so it reads 0 until set.
     */
    private int ReturnCode;
    private String Message;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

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
}
