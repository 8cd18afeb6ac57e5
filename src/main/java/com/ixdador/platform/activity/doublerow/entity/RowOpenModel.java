/*
 * Gson maps the team hall switch response onto this read-only model, and callers read the hall
 * flag from getResult1 and the posting verdict from the first ResultDTO. ReturnCode and Result1
 * are primitives, so a missing key reads as 0, and for Result1 that means the hall is not open. A
 * missing Result list stays null, so check getResult() before reading its first entry.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 组队大厅开关（doubleRoomTwo/GetTeamSwitch）：Result1 为 1 时开启；
 * Result 的第一条说明当前用户能否发布组队（Result 0 时 Msg 是不能发布的原因）
 */
public class RowOpenModel implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Result1")
    private int Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public int getResult1() {
        return Result1;
    }

    /**
     * Result is a primitive int, so an absent key reads as 0, which is the "cannot post" case
     * whose reason Msg carries.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Result")
        private int Result;
        @SerializedName("Msg")
        private String Msg;

        public int getResult() {
            return Result;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
