/*
 * Mutable holder that combines an item type, a list of KillerBean entries, a single KillerBean and
 * a special-price record, each with its own getter and setter.
 */
package com.ixdador.platform.fragment.entity;

import java.util.ArrayList;
import java.util.List;

public class AssociationReleaseBean {
    private int itemType;
    private List<KillerBean> studioList;
    private KillerBean killerBean;
    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through the accessors.
     */
    SpecialPriceEntity.ResultDTO specialEntity;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns a fresh empty list when nothing was set, so callers can iterate without a null
     * check; items added to that returned list are not kept, because the new list is never stored
     * in the field.
     */
    public List<KillerBean> getStudioList() {
        return studioList == null ? new ArrayList<KillerBean>() : studioList;
    }

    public void setStudioList(List<KillerBean> studioList) {
        this.studioList = studioList;
    }

    public KillerBean getKillerBean() {
        return killerBean;
    }

    public void setKillerBean(KillerBean killerBean) {
        this.killerBean = killerBean;
    }

    public SpecialPriceEntity.ResultDTO getSpecialEntity() {
        return specialEntity;
    }

    public void setSpecialEntity(SpecialPriceEntity.ResultDTO specialEntity) {
        this.specialEntity = specialEntity;
    }
}
