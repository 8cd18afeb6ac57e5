/*
 * Plain holder for a reply that carries a return code, a message and two string results, with a
 * getter and a setter for each field.
 */
package com.ixdador.platform.activity.integral.entity;

import java.io.Serializable;

public class WalletEntity implements Serializable {

    private Integer ReturnCode;
    private String Message;
    private String Result;
    private String Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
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

    public String getResult1() {
        return Result1;
    }

    public void setResult1(String Result1) {
        this.Result1 = Result1;
    }
}
