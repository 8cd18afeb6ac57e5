/*
 * Holds one banner or notice item with an image address, body text and a click target, all strings
 * set through setters.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 轮播图/公告：图片、正文、点击跳转地址
 */
public class Notice implements Serializable {
    private String ImageUrl;
    private String Body;
    private String ClickUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    /**
     * Returns null when no click address was set.
     */
    public String getClickUrl() {
        return ClickUrl;
    }

    public void setClickUrl(String clickUrl) {
        ClickUrl = clickUrl;
    }
}
