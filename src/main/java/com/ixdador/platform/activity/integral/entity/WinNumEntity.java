/*
 * Immutable trio of a maximum size, a page index and a position, fixed by the constructor and read
 * back through getters; Serializable so it can be passed in a Bundle.
 */
package com.ixdador.platform.activity.integral.entity;

import java.io.Serializable;

/**
 * 传递数据
 */
public class WinNumEntity implements Serializable {

    private int maxsize;
    private int pageindex;
    private int pos;

    public WinNumEntity(int maxsize, int pageindex, int pos) {
        this.maxsize = maxsize;
        this.pageindex = pageindex;
        this.pos = pos;
    }

    public int getMaxsize() {
        return maxsize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPos() {
        return pos;
    }
}
