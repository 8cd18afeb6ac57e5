/*
 * Order status entry for the merchant side. It pairs a status and a cancel status with a display
 * name, plus a selection position and a game id. Status, name and CancelStatus carry explicit JSON
 * names. checkPos and GameId do not, so Gson maps them by their field names. Fluent setters let it
 * be built in code as well as parsed.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户端订单用到的状态
 */
public class MerchantOrderStatus implements Serializable {
    /**
     * Defaults to 0 and is never null, unlike the boxed status fields.
     */
    private int checkPos = 0;
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("name")
    private String name;
    @SerializedName("CancelStatus")
    private Integer CancelStatus;


    /**
     * Primitive, so it reads 0 when never set.
     */
    private int GameId = 0;

    public MerchantOrderStatus setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        return this;
    }

    public int getCheckPos() {
        return checkPos;
    }

    public MerchantOrderStatus setStatus(Integer status) {
        Status = status;
        return this;
    }

    public MerchantOrderStatus setGameId(int gameId) {
        GameId = gameId;
        return this;
    }

    public MerchantOrderStatus setName(String name) {
        this.name = name;
        return this;
    }

    public MerchantOrderStatus setCancelStatus(Integer cancelStatus) {
        CancelStatus = cancelStatus;
        return this;
    }

    public Integer getStatus() {
        return Status;
    }

    public String getName() {
        return name;
    }

    public Integer getCancelStatus() {
        return CancelStatus;
    }

    public int getGameId() {
        return GameId;
    }
}
