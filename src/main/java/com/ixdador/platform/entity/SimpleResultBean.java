/*
 * Holds the common reply pair of a return code and a message.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 通用结果：ReturnCode (1 成功) 与 Message
 */
public class SimpleResultBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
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
