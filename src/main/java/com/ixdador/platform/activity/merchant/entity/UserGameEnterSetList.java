/*
 * Parsed reply whose Result holds the user's configured games as UseGamesEntity objects, which are
 * themselves LitePal models and can be stored locally as they are.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGameEnterSetList  {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<UseGamesEntity> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<UseGamesEntity> getResult() {
        return Result;
    }

}
