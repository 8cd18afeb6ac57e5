/*
 * Holds a share link and its status; with no annotations, any name-based mapping depends on these
 * exact capitalised field names, and Status reads 0 when never set.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 分享订单：Link 为订单分享链接，Status 为分享状态（1 表示分享后需上报点击）。
 */
public class ShareOrderBean implements Serializable {

    private String Link;
    private int Status;

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

}
