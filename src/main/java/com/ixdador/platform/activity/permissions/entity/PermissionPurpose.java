/*
 * Holds the title and text shown while a permission is requested; both start as "", so the getters
 * return empty text until set.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.io.Serializable;

/**
 * 权限用途说明：申请权限时在中转页顶部显示的标题和内容
 */
public class PermissionPurpose implements Serializable {
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    /**
     * Setters return this, so calls chain: new PermissionPurpose().setTitle(a).setContent(b).
     */
    public PermissionPurpose setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public PermissionPurpose setContent(String content) {
        this.content = content;
        return this;
    }
}
