/*
 * Plain model of one champion: an int id plus ename and title strings, which stay 0 or null until
 * set.
 */
package com.ixdador.platform.activity.tgp.entity;

/**
 * 英雄联盟英雄资料：id、英文名、称号
 */
public class LOLChampion {
    private int id;
    private String ename;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
