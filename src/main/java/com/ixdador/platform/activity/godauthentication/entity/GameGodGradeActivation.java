/*
 * Gson maps the activation query response onto this model. Its ResultDTO uses boxed Integer
 * fields, so a missing key is null rather than 0. Compare with
 * Integer.valueOf(1).equals(getResult()) or null-check before unboxing, because unboxing null
 * throws.
 */
package com.ixdador.platform.activity.godauthentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 查询已激活的游戏段位信息（revision/SelectGameGodGradeActivation）
 * Result 的第一条：Result 为 1 表示已激活大神认证，IsShow 为 1 表示显示大神入口
 */
public class GameGodGradeActivation implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("Result")
        private Integer Result;
        @SerializedName("IsShow")
        private Integer IsShow;

        public Integer getResult() {
            return Result;
        }

        public Integer getIsShow() {
            return IsShow;
        }
    }
}
