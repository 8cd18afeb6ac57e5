/*
 * Describes one gift in an order chat: its name, image URL, an int user id and an int read flag.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 订单聊天里收到的礼物：read 为 0 表示未读。
 */
public class GiftBean implements Serializable {

    private String giftName;
    private String url;
    private int userId;
    private int read;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw int flag despite the is prefix, so callers must compare it, for example
     * isRead() == 0 for an unread gift.
     */
    public int isRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

}
