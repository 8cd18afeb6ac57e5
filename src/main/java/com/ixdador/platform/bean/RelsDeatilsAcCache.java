/*
 * LitePal model row holding a cached string value for a user, keyed either by an int cacheType or
 * by a cacheHeadStr, depending on which constructor built it; the key it was not given stays 0 or
 * null.
 */
package com.ixdador.platform.bean;

import org.litepal.crud.DataSupport;

/**
 * Description: 发布悬赏 规则 游戏有关的内容数据库
 */

public class RelsDeatilsAcCache extends DataSupport {
    /**
     * Starts as an empty string, so a row made with the no-argument constructor holds a non-null
     * value until setValue says otherwise.
     */
    private String value="";
    private int cacheType;
    private int userId;
    private String cacheHeadStr;
    /**
     * Needed because declaring the other constructors removes Java's default one, and LitePal
     * builds rows through a no-argument constructor when reading them back.
     */
    public RelsDeatilsAcCache(){

    }
    public RelsDeatilsAcCache(String value, int cacheType,int userId) {
        this.value = value;
        this.cacheType = cacheType;
        this.userId=userId;
    }
    public RelsDeatilsAcCache(String value, String cacheHeadStr,int userId) {
        this.value = value;
        this.cacheHeadStr = cacheHeadStr;
        this.userId=userId;
    }


    public String getCacheHeadStr() {
        return cacheHeadStr;
    }

    public void setCacheHeadStr(String cacheHeadStr) {
        this.cacheHeadStr = cacheHeadStr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
