/*
 * LitePal maps each private field to a column of this table, and rows are filled through the
 * setters before saving and read through the getters after queries. Several search pages share the
 * table and are told apart by type, so queries should filter on type.
 */
package com.ixdador.platform.activity.history.entity;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史（LitePal 表）：content 搜索词，type 是哪个搜索页的历史（如 "Home_SearchHistory"），
 * timeStamp 最后一次搜索的时间，按它倒序显示。
 */
public class SearchHistory extends DataSupport {

    private String content;
    private String type;
    private long timeStamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
