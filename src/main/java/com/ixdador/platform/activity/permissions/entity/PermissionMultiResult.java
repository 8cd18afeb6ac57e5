/*
 * One upload outcome that PermissionImgUtil posts on the EventBus: either success with a url, or
 * result false with no url, plus the file's id within its batch and the request tag.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.io.Serializable;

public class PermissionMultiResult implements Serializable {

    private String url = "";
    /**
     * Defaults to true, so a failure has to call setResult(false), as every failure post in
     * PermissionImgUtil does.
     */
    private boolean result = true;
    private int id;
    private String tag = "";

    public PermissionMultiResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public PermissionMultiResult setId(int id) {
        this.id = id;
        return this;
    }

    public PermissionMultiResult setResult(boolean result) {
        this.result = result;
        return this;
    }

    public boolean isResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public PermissionMultiResult setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
