/*
 * Adds a string Result to the return-code and message envelope. Result has only a getter, so
 * outside code can fill it only through reflection-based deserialization.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

public class BasicsBean1 implements Serializable{
    private int ReturnCode;
    private String Message;
    private String Result;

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
