/*
 * Mutable row model for the message-settings list: row type, title, description, switch state,
 * icon resource id and an optional list of sub-switches. A row is built in one constructor call.
 * The setters then let the row's own switch, or a child's open flag, change in place without
 * rebuilding the row.
 */
package com.ixdador.platform.activity.user.security.entity;

import java.util.List;

/**
 * 消息设置列表的一行
 * type 1：系统通知总开关，2：订单/系统消息（带三个子开关 resultBeans），3：无开关、点整行跳转。
 * opent 是这一行开关的状态，imagurl 是行首图标的资源 id。
 */
public class SetMsEntity {

    private int type;
    private String head;
    private String content;
    private boolean opent;
    private int imagurl;
    /**
     * Only type 2 rows use this list, and nothing here enforces that. The constructor stores
     * whatever reference it is given, null included, so this field refers to the caller's own
     * list.
     */
    private List<ResultBean> resultBeans;

    public SetMsEntity(int type, String head, String content, boolean opent, int imagurl, List<ResultBean> resultBeans) {
        this.type = type;
        this.head = head;
        this.content = content;
        this.opent = opent;
        this.imagurl = imagurl;
        this.resultBeans = resultBeans;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOpent() {
        return opent;
    }

    public void setOpent(boolean opent) {
        this.opent = opent;
    }

    public int getImagurl() {
        return imagurl;
    }

    public void setImagurl(int imagurl) {
        this.imagurl = imagurl;
    }

    public List<ResultBean> getResultBeans() {
        return resultBeans;
    }

    public void setResultBeans(List<ResultBean> resultBeans) {
        this.resultBeans = resultBeans;
    }

    /**
     * 子开关：名称和状态
     */
    public static class ResultBean {

        private String head;
        private boolean open;

        /**
         * Both the name and the initial state are set here, and only the state is expected to
         * change later through setOpen.
         */
        public ResultBean(String head, boolean open) {
            this.head = head;
            this.open = open;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
