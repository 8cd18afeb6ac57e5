/*
 * Serializable holder for a response made of a return code, a message and two separate string
 * lists, with one plain getter and setter per field. Nothing here checks the code or links the two
 * lists, so callers decide how to read them and must allow for null lists.
 */
package com.ixdador.platform.activity.release.killer_recom.entity;

import java.io.Serializable;
import java.util.List;

public class AllHeroEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<String> Result;
    private List<String> Result1;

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

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> Result) {
        this.Result = Result;
    }

    public List<String> getResult1() {
        return Result1;
    }

    public void setResult1(List<String> Result1) {
        this.Result1 = Result1;
    }
}
