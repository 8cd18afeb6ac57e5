/*
 * Uses the same code and message envelope as BasicsBean1 and adds a second string, Result1. Result
 * and Result1 have only getters, so only deserialization fills them, while the code and message
 * can also be set directly.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

public class BasicsBean3 implements Serializable {
    private int ReturnCode;
    private String Message;
    private String Result;
    private String Result1;

    public String getResult1() {
        return Result1;
    }

    public String getResult() {
        return Result;
    }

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
}
