/*
 * Immutable pair of head and end strings, displayed by GoodPublisherAdapter.
 */
package com.ixdador.platform.activity.recommend.entity;

public class AssociationBean {

    /**
     * The only constructor overwrites both empty defaults, so a null argument stays null.
     */
    String head = "";
    String end = "";

    public AssociationBean(String head, String end) {
        this.head = head;
        this.end = end;
    }

    public String getHead() {
        return head;
    }

    public String getEnd() {
        return end;
    }
}
