/*
 * A Serializable content bundle for an explanation page. A no-argument instance has an empty
 * title, empty lists, body size 26, bold size 28 and color "#333333", so it can be read without
 * null checks. The three-argument constructor and the setters store the caller's references, so
 * null arguments stay null and later changes to a passed list show up here.
 */
package com.ixdador.platform.activity.godauthentication.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础说明页（BaseillustrateAc）的内容：页面标题、逐行文字、需要加粗的行及其字号和颜色。
 * 字号单位为 mm（AutoSize）。经 Intent 以 "BaseillustrateEntity" 传入。
 */
public class BaseillustrateEntity implements Serializable {
    private String pageTitle = "";
    private List<String> contents = new ArrayList<>();
    private List<String> boldTxts = new ArrayList<>();
    private float txtSize = 26;
    private float boldSize = 28;
    /**
     * A hex RGB string in the "#RRGGBB" form that Color.parseColor accepts.
     */
    private String boldColor = "#333333";

    public BaseillustrateEntity() {
    }

    /**
     * The font sizes and color keep their defaults; only the title and the two lists are replaced.
     */
    public BaseillustrateEntity(String pageTitle, List<String> contents, List<String> boldTxts) {
        this.pageTitle = pageTitle;
        this.contents = contents;
        this.boldTxts = boldTxts;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public List<String> getBoldTxts() {
        return boldTxts;
    }

    public void setBoldTxts(List<String> boldTxts) {
        this.boldTxts = boldTxts;
    }

    public float getTxtSize() {
        return txtSize;
    }

    public void setTxtSize(float txtSize) {
        this.txtSize = txtSize;
    }

    public float getBoldSize() {
        return boldSize;
    }

    public void setBoldSize(float boldSize) {
        this.boldSize = boldSize;
    }

    public String getBoldColor() {
        return boldColor;
    }

    public void setBoldColor(String boldColor) {
        this.boldColor = boldColor;
    }
}
