package com.ixdador.platform.activity.history.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a hot-search response whose fields have getters only, so they can be filled only by
 * reflection or from inside this class: Result carries the word list and Result1 a single string.
 */
public class HotSearchWord implements Serializable{

    private int ReturnCode;
    private String Message;
    private String Result1;
    private List<String> Result;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }

    public List<String> getResult() {
        return Result;
    }



    public String getResult1() {
        return Result1;
    }

}
