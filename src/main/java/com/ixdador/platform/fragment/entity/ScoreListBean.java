/*
 * Maps the recommended players reply through Gson: a return code, a message and a list of
 * KillerBean entries.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐打手（高分代练 / 工作室）列表
 */
public class ScoreListBean implements Serializable {
    /**
     * Boxed, so an absent code reads null. Compare it with equals, or unbox it only after a null
     * check.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<KillerBean> Result;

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

    public List<KillerBean> getResult() {
        return Result;
    }

    public void setResult(List<KillerBean> Result) {
        this.Result = Result;
    }
}
