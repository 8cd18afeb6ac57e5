/*
 * Holds the shared response envelope of an int return code and a message string. It is
 * Serializable, so it can be passed whole.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

public class BasicsBean implements Serializable{
    private int ReturnCode;
    private String Message;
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
