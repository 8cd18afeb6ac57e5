/*
 * Pairs a content string with a hide_content string and an optional changeTextStr. It has getters,
 * setters and a toString that prints all three.
 */
package com.ixdador.platform.entity;

public class KeyBean {
    /**
     * content and hide_content are public, so callers can read or write them directly as well as
     * through the getters and setters.
     */
    public String content;
    public String hide_content;
    /**
     * Defaults to an empty string, so the two-argument constructor leaves it empty rather than
     * null.
     */
    private String changeTextStr = "";

    public KeyBean(String content, String hide_content) {
        this.content = content;
        this.hide_content = hide_content;
    }

    /**
     * Also sets changeTextStr. Passing null here replaces the empty default with null.
     */
    public KeyBean(String content, String hide_content, String changeTextStr) {
        this.content = content;
        this.hide_content = hide_content;
        this.changeTextStr = changeTextStr;
    }

    public String getChangeTextStr() {
        return changeTextStr;
    }

    public void setChangeTextStr(String changeTextStr) {
        this.changeTextStr = changeTextStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHide_content() {
        return hide_content;
    }

    public void setHide_content(String hide_content) {
        this.hide_content = hide_content;
    }

    @Override
    public String toString() {
        return "KeyBean{" +
                "content='" + content + '\'' +
                ", hide_content='" + hide_content + '\'' +
                ", changeTextStr='" + changeTextStr + '\'' +
                '}';
    }
}
