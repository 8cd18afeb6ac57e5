/*
 * Models one row of a sectioned filter list. It is either a header row with a title and tip text,
 * built by the first constructor, or an item row wrapping a DoubleRowFilter with its selection
 * state, built by the second. Both constructors set canChoose; tips stays null on item rows and
 * isSelected stays false on header rows unless set later.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

public class FilterSection extends SectionEntity<DoubleRowFilter> {

    /**
     * Item type codes; ItemType starts at 1, the same value as ORD, until setItemType changes it.
     */
    public  static final int ORD =1;
    public  static final int OTHERS =2;
   
    public boolean isChidItem() {
        return chidItem;
    }

    public void setChidItem(boolean chidItem) {
        this.chidItem = chidItem;
    }

    private boolean chidItem=false;

    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }

    private int ItemType=1;

    private boolean canChoose;

    private boolean isSelected=false;
    private String tips;

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public FilterSection(boolean isHeader, String header, boolean canChoose, String tips) {
        super(isHeader, header);
        this.canChoose=canChoose;
        this.tips=tips;
    }


    public FilterSection(DoubleRowFilter doublerowfilter, boolean canChoose, boolean isSelected) {
        super(doublerowfilter);
        this.canChoose=canChoose;
        this.isSelected=isSelected;
    }


    /**
     * Null until setServerListBeans is called; the setter keeps the passed list itself.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverListBeans;


    public List<GameZoneServerListBean.ZoneListBean.ServerListBean> getServerListBeans() {
        return serverListBeans;
    }

    public void setServerListBeans( List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverListBeans) {
        this.serverListBeans = serverListBeans;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
