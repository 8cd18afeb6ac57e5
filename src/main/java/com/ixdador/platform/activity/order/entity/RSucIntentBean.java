/*
 * Carries the result of a publish to the order list screen; the no-argument constructor leaves
 * every field at its default, and the one-argument form sets only pos.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 发布成功后传给订单列表的信息：pos 为要显示的页（1 为我发的），redContent 为红包文案，blackUser 为逗号分隔的拉黑用户。
 */
public class RSucIntentBean implements Serializable {

    /**
     * type and pos are ints that default to 0, and the string fields default to null. For example,
     * a bean built with RSucIntentBean(1) has type 0 and a null gameId, redContent and blackUser.
     */
    private int type;
    private int pos;
    private String gameId;
    private String redContent;
    /**
     * Stored as one unsplit string; readers split it on commas themselves.
     */
    private String blackUser;

    public RSucIntentBean() {
    }

    public RSucIntentBean(int pos) {
        this.pos = pos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getRedContent() {
        return redContent;
    }

    public void setRedContent(String redContent) {
        this.redContent = redContent;
    }

    public String getBlackUser() {
        return blackUser;
    }

    public void setBlackUser(String blackUser) {
        this.blackUser = blackUser;
    }

}
