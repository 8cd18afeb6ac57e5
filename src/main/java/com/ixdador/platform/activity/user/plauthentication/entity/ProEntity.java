/*
 * Immutable step in the authentication flow: the type, name and number are set once in the
 * constructor and are only read back through getters.
 */
package com.ixdador.platform.activity.user.plauthentication.entity;

/**
 * 认证流程的一步：type 1 普通步骤，2 最后一步；content 步骤名；strPro 步骤序号（从1起）。
 */
public class ProEntity {
    private int type;
    private String content;
    private int strPro;

    public ProEntity(int type, String content, int strPro) {
        this.type = type;
        this.content = content;
        this.strPro = strPro;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getStrPro() {
        return strPro;
    }
}
