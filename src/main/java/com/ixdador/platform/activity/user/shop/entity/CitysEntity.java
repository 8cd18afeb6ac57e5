/*
 * Region entry holding the server's numeric ID and name, plus an initials string that starts as
 * null and is filled only through setInitials; nothing here computes it.
 */
package com.ixdador.platform.activity.user.shop.entity;

/**
 * 地区（share/GetRegion）：ID、Name 同服务器；initials 是按名称算出的首字母
 */
public class CitysEntity {

    private int ID;
    private String Name;
    private String initials;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }
}
