/*
 * Carries one status group of order tips, keyed by an int status and a string sub-status, with a
 * display name and a list of title and content pairs. The nested ChildItemBean holds each tip. It
 * also implements Serializable, since serializing a group also serializes the tips in its list.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 接单技巧：按订单状态（MultiStatus，撤销中的再按 MultiCancelStatus 细分）分组的技巧列表。
 */
public class AcOrdersSkillModel implements Serializable {

    private int MultiStatus;
    /**
     * This sub-status is a String while MultiStatus is an int, so it is compared with equals
     * rather than ==; it stays null when not set.
     */
    private String MultiCancelStatus;
    private String StatusName;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<ChildItemBean> ChildItem;

    public int getMultiStatus() {
        return MultiStatus;
    }

    public void setMultiStatus(int MultiStatus) {
        this.MultiStatus = MultiStatus;
    }

    public String getMultiCancelStatus() {
        return MultiCancelStatus;
    }

    public void setMultiCancelStatus(String MultiCancelStatus) {
        this.MultiCancelStatus = MultiCancelStatus;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public List<ChildItemBean> getChildItem() {
        return ChildItem;
    }

    public void setChildItem(List<ChildItemBean> ChildItem) {
        this.ChildItem = ChildItem;
    }

    public static class ChildItemBean implements Serializable {

        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

    }

}
