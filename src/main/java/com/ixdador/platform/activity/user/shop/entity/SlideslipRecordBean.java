/*
 * Records the selections of the side-slide filter as two lists of id strings.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑筛选里已选的记录：已选属性的 id（checkSpecids）和已选值的 id（checkIDs）
 */
public class SlideslipRecordBean {

    /**
     * Both lists start empty, so the getters return null only after a setter was passed null. The
     * setters keep the given list rather than a copy.
     */
    private List<String> checkIDs = new ArrayList<>();
    private List<String> checkSpecids = new ArrayList<>();

    public List<String> getCheckIDs() {
        return checkIDs;
    }

    public void setCheckIDs(List<String> checkIDs) {
        this.checkIDs = checkIDs;
    }

    public List<String> getCheckSpecids() {
        return checkSpecids;
    }

    public void setCheckSpecids(List<String> checkSpecids) {
        this.checkSpecids = checkSpecids;
    }
}
