/*
 * Holds a VIP-check reply mapped with Gson: a return code, a message and a nested result holding
 * one code. @SerializedName fixes each JSON key, so renaming a field does not change which key
 * fills it. Boxed Integer fields stay null when a key is missing instead of becoming 0.
 */
package com.ixdador.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipCheckEntity implements Serializable {


    /**
     * ReturnCode : 1
     * Message : 认证提交至游戏客户端成功
     * Result : {"Result":1}
     */

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    /**
     * The inner object reuses the key "Result" for its own Integer, so read
     * getResult().getResult() with null checks at both levels.
     */
    public static class ResultDTO implements Serializable {
        /**
         * Result : 1
         */

        @SerializedName("Result")
        private Integer Result;

        public Integer getResult() {
            return Result;
        }
    }

}
