/*
 * Holds the display state of one step: its text, an icon type, and whether to show a left line and
 * a right line.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class QuickStateBean implements Serializable {

    private String content = "";
    private int iconType = 1;
    private boolean showLeftLine = false;
    private boolean showRightLine = false;

    /**
     * Returns a new instance with content "", iconType 1 and both lines off. Each setter returns
     * this, so creat().setContent(text).setShowLeftLine(true) builds a bean in one expression.
     */
    public static QuickStateBean creat() {
        return new QuickStateBean();
    }


    public String getContent() {
        return content;
    }


    public QuickStateBean setContent(String content) {
        this.content = content;
        return this;
    }


    public int getIconType() {
        return iconType;
    }


    public QuickStateBean setIconType(int iconType) {
        this.iconType = iconType;
        return this;
    }


    public boolean isShowLeftLine() {
        return showLeftLine;
    }


    public QuickStateBean setShowLeftLine(boolean showLeftLine) {
        this.showLeftLine = showLeftLine;
        return this;
    }


    public boolean isShowRightLine() {
        return showRightLine;
    }


    public QuickStateBean setShowRightLine(boolean showRightLine) {
        this.showRightLine = showRightLine;
        return this;
    }

}
