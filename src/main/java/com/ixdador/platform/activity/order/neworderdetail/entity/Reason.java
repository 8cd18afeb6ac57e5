/*
 * Holds one abnormal-order reason as two strings set at construction, with no annotations or
 * defaults.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

/**
 * 异常原因：head 为原因，hint 为需上传截图的说明。
 */
public class Reason implements Serializable {

    private String head;
    private String hint;

    /**
     * Either argument may be null; nothing here checks it.
     */
    public Reason(String head, String hint) {
        this.head = head;
        this.hint = hint;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}
