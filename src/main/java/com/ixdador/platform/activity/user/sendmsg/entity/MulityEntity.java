/*
 * Holds one row for MulitTypeAdapter: a header text, a trailing text, an optional custom content
 * line and two ints that select the row style, with type choosing the trailing widgets and
 * typeHead choosing which header view is shown.
 */
package com.ixdador.platform.activity.user.sendmsg.entity;

public class MulityEntity {

    private String head;
    private String end;
    /**
     * Starts as an empty string, so rows built with the four-argument constructor return "" rather
     * than null from getCustomCont.
     */
    private String customCont="";

    private int type;
    private int typeHead;

    public String getCustomCont() {
        return customCont;
    }

    public void setCustomCont(String customCont) {
        this.customCont = customCont;
    }

    public int getTypeHead() {
        return typeHead;
    }

    public void setTypeHead(int typeHead) {
        this.typeHead = typeHead;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MulityEntity(int type,int typeHead, String head, String end) {
        this.head = head;
        this.end = end;
        this.type=type;
        this.typeHead=typeHead;
    }

    public MulityEntity(int type, int typeHead, String head, String end, String customCont) {
        this.head = head;
        this.end = end;
        this.type=type;
        this.typeHead=typeHead;
        this.customCont=customCont;
    }
}
