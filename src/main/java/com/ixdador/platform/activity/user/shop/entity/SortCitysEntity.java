/*
 * Pairs one initial letter with the region entries filed under it. Both fields are null until
 * their setters run, and the setter keeps the given list itself.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 按首字母分组的地区
 */
public class SortCitysEntity {

    private String initials;
    private List<CitysEntity> citysEntities;

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public List<CitysEntity> getCitysEntities() {
        return citysEntities;
    }

    public void setCitysEntities(List<CitysEntity> citysEntities) {
        this.citysEntities = citysEntities;
    }
}
