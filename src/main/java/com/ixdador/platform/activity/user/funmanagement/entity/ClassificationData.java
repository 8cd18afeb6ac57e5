/*
 * Holds one filter option: a display label and an integer filter value, both set through setters
 * after default construction.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

/**
 * 明细筛选弹框里的一个选项：content 为显示文字，type 为对应的筛选值
 */
public class ClassificationData {

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
