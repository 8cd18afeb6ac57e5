/*
 * Holds one claim screenshot slot as a name and an optional local path.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 理赔申请的一张截图：head 为截图名称，url 为本地图片路径（未选时为空）。
 */
public class ApplyImgBean implements Serializable {

    private String url;
    private String head;

    /**
     * The url may be passed empty for a slot not yet chosen and filled in later through setUrl.
     */
    public ApplyImgBean(String url, String head) {
        this.url = url;
        this.head = head;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

}
