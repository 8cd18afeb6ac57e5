/*
 * Carries the parameters for opening a web page: title, url and three display flags. Each of the
 * three constructors sets title and url plus a different extra. addSideslipClose is true unless
 * the three-argument constructor passes false, and isneedtitle and isBanner stay 0 and false
 * unless the four-argument one is used.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * web传递参数
 */

public class WebBean implements Serializable {
    private boolean isBanner;

    public boolean isBanner() {
        return isBanner;
    }

    /**
     * Named setBanner rather than setIsBanner, matching the boolean getter isBanner.
     */
    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public int getIsneedtitle() {
        return isneedtitle;
    }

    public void setIsneedtitle(int isneedtitle) {
        this.isneedtitle = isneedtitle;
    }

    /**
     * Declared after its accessors; it is an int flag, not a boolean, and defaults to 0.
     */
    private int isneedtitle;
    private String title;
    private String url;
    /**
     * Defaults to true, so only the three-argument constructor or the setter can turn it off.
     */
    private boolean addSideslipClose = true;

    public WebBean(String title, String url) {
        this.title = title;
        this.url = url;
    }


    public WebBean(String title, String url, int isneedtitle, boolean isBanner) {
        this.isneedtitle = isneedtitle;
        this.title = title;
        this.url = url;
        this.isBanner = isBanner;
    }

    public WebBean(String title, String url, boolean addSideslipClose) {
        this.addSideslipClose = addSideslipClose;
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAddSideslipClose() {
        return addSideslipClose;
    }

    public void setAddSideslipClose(boolean addSideslipClose) {
        this.addSideslipClose = addSideslipClose;
    }
}
