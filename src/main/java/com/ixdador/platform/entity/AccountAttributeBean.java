/*
 * Carries the texts and type code that an account field editor screen is opened with.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 账号资料编辑页参数：标题栏文字、输入提示、当前内容、页面标题、类型 (2 昵称, 3 手机, 4 QQ, ...)
 */
public class AccountAttributeBean implements Serializable {
    private String Head;
    private String Hit;
    private String Content;
    private String Title;
    private int Type;

    /**
     * All fields are set only here. With no setters, a changed value needs a new instance.
     */
    public AccountAttributeBean(String head, String hit, String content, String title, int type) {
        Head = head;
        Hit = hit;
        Content = content;
        Title = title;
        Type = type;
    }

    public String getHead() {
        return Head;
    }

    public String getHit() {
        return Hit;
    }

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }
}
