/*
 * An immutable event payload that pairs the added member with a source type. Both fields are final
 * and are fixed by the constructor.
 */
package com.ixdador.platform.activity.release.entity;

/**
 * "addmember" 事件：最近代练页把某人添加为成员后，通知内部代练页把他加进成员列表
 */
public class RefreshInternalBean {

    /**
     * The member record that the receiving list inserts.
     */
    private final InternalPracticeBean internalPracticeBean;
    /**
     * 事件来源类型（最近代练页发出的为 0）
     */
    private final int type;

    public RefreshInternalBean(InternalPracticeBean internalPracticeBean, int type) {
        this.internalPracticeBean = internalPracticeBean;
        this.type = type;
    }

    public InternalPracticeBean getInternalPracticeBean() {
        return internalPracticeBean;
    }
}
