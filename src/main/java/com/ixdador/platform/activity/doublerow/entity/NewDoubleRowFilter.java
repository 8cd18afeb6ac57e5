/*
 * Selectable filter option with a display name, a code, and flags for whether it can be chosen and
 * whether it is selected. Three constructors cover a plain option, one with a serverCode, and one
 * that carries a child list of server entries. Fields a constructor does not take stay null or
 * false. Equality and hashing use only the name.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

public class NewDoubleRowFilter {
    private String name;
    private boolean canChoose;
    private boolean isSelected;
    private String code;
    private String serverCode;
    private boolean haveChild;
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverListBeans;

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerCode() {
        return serverCode;
    }

    public NewDoubleRowFilter(String name, String code, boolean canChoose, boolean isSelected) {
        this.name = name;
        this.code = code;
        this.canChoose = canChoose;
        this.isSelected = isSelected;
    }

    public NewDoubleRowFilter(String name, String code, boolean canChoose, boolean isSelected,String serverCode) {
        this.name = name;
        this.code = code;
        this.canChoose = canChoose;
        this.isSelected = isSelected;
        this.serverCode=serverCode;
    }

    public NewDoubleRowFilter(String name, String code, boolean canChoose, boolean isSelected, boolean haveChild, List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverListBeans) {
        this.name = name;
        this.code = code;
        this.canChoose = canChoose;
        this.isSelected = isSelected;
        this.haveChild=haveChild;
        this.serverListBeans=serverListBeans;
    }

    /**
     * After construction, selection can change along with name and code. canChoose, haveChild,
     * serverCode and the server list keep their constructor values.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHaveChild() {
        return haveChild;
    }

    public List<GameZoneServerListBean.ZoneListBean.ServerListBean> getServerListBeans() {
        return serverListBeans;
    }



    /**
     * Two filters with the same name are equal even if their codes differ, so a HashSet or
     * contains() check treats them as one option. Both names must be non-null or this throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof NewDoubleRowFilter))
            return false;
        NewDoubleRowFilter newDoubleRowFilter = (NewDoubleRowFilter) obj;
        return newDoubleRowFilter.getName().equals(this.name);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the name. For example, a name whose hashCode is 10 gives
        // 17 * 31 + 10 = 537.
        return 17 * 31 + this.name.hashCode();
    }
}
