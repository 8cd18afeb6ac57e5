/*
 * Holds one attribute after regrouping: its specid, specname and parentid appear once at the top,
 * the attribute's values sit in a nested list, and checkId records the value currently chosen. The
 * nested values drop the specname that each flat MallSearchInfoBean row carries, because the outer
 * object holds it once. Both classes declare Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按属性重组后的筛选/规格数据：一个属性（specid、specname）和它的各个值（list）
 * checkId 是当前选中值的 id（空为未选）。
 */
public class RecombinationCatBean implements Serializable {

    private int specid;
    private String specname;
    private int parentid;
    /**
     * Stored as a String while value ids are ints, so compare it with
     * String.valueOf(value.getId()); for example "12" matches id 12. It starts non-null, unlike
     * the other String fields.
     */
    private String checkId = "";
    /**
     * Null until setList is called.
     */
    private List<ResultBean> list;

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public List<ResultBean> getList() {
        return list;
    }

    public void setList(List<ResultBean> list) {
        this.list = list;
    }

    public static class ResultBean implements Serializable {

        private int id;
        private int specid;
        private int parentid;
        private String specvalue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpecid() {
            return specid;
        }

        public void setSpecid(int specid) {
            this.specid = specid;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getSpecvalue() {
            return specvalue;
        }

        public void setSpecvalue(String specvalue) {
            this.specvalue = specvalue;
        }
    }
}
