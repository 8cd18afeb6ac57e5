/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library; only 3.x/4.x, with another
 * API, are served): an item of BaseSectionQuickAdapter, either a section header (isHeader, header)
 * or a content row holding t.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
