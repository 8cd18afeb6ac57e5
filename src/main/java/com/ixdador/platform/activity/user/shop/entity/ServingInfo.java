/*
 * Pairs an item name with its content as one displayable row. Both values are set through the
 * constructor and can be replaced later through the setters.
 */
package com.ixdador.platform.activity.user.shop.entity;

/**
 * 增值服务的一行：head 是项目名，end 是内容（由 IncrementEntity 的 servinginfo 拆出）
 */
public class ServingInfo {

    private String head;
    private String end;

    public ServingInfo(String head, String end) {
        this.head = head;
        this.end = end;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
