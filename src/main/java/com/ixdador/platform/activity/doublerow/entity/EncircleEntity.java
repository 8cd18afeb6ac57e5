/*
 * Wraps a list of filter sections as one list item for a multi-type adapter, reporting view type 0
 * for every instance.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class EncircleEntity implements MultiItemEntity, Serializable {
    List<NewFilterSection> filterSections;
    /**
     * Keeps the given list itself, so later changes to that list show through here.
     */
    public EncircleEntity(List<NewFilterSection> newFilterSections) {
        this.filterSections=newFilterSections;
    }
    public List<NewFilterSection> getFilterSections() {
        return filterSections;
    }
    @Override
    public int getItemType() {
        return 0;
    }
}
