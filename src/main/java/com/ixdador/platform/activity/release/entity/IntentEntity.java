/*
 * A serializable parameter bundle for the order-publishing page. Each setter returns this, so a
 * caller can chain the page type, order type, game, entry point, channel and game entity before
 * putting the object into the Intent.
 */
package com.ixdador.platform.activity.release.entity;

import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;

import java.io.Serializable;

/**
 * 打开发单页（SugPriceActivity，type 11）时带的参数，Intent extra "intententity"。
 * setter 可链式调用。
 */
public class IntentEntity implements Serializable {

    /**
     * 页面版本：101 陪练，102 商家发单，103 商家自定义发单
     */
    private int type;
    /**
     * 1 代练 2 陪练
     */
    private int orderType;
    /**
     * The game id. As a primitive it reads 0 when it is never set.
     */
    private int gameID;
    /**
     * 发单入口：1、2、3 指定游戏发布，4 快捷克隆，6 询价发单
     */
    private int pubType;
    /**
     * 1：带着跟单数据（询价）进入，不套用跟单的默认参数
     */
    private int channel;
    /**
     * The game entity carried with the parameters. Java serialization of this object also
     * serializes this field, so UseGamesEntity must itself be serializable, or writing the extra
     * fails.
     */
    private UseGamesEntity gamesEntity;

    public int getType() {
        return type;
    }

    public IntentEntity setType(int type) {
        this.type = type;
        return this;
    }

    public int getOrderType() {
        return orderType;
    }

    public IntentEntity setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public int getGameID() {
        return gameID;
    }

    public IntentEntity setGameID(int gameID) {
        this.gameID = gameID;
        return this;
    }

    public int getPubType() {
        return pubType;
    }

    public IntentEntity setPubType(int pubType) {
        this.pubType = pubType;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public IntentEntity setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public IntentEntity setGamesEntity(UseGamesEntity gamesEntity) {
        this.gamesEntity = gamesEntity;
        return this;
    }
}
