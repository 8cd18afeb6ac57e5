/*
 * Immutable filter-tab entry. The content is the label ScreenAdapter shows, and the reference is a
 * second string that travels with the item to the click callback.
 */
package com.ixdador.platform.activity.recommend.entity;

public class ScreenBean {

    private String content;

    private String reference;

    public ScreenBean(String content, String reference) {
        this.content = content;
        this.reference = reference;
    }

    public String getContent() {
        return content;
    }

    public String getReference() {
        return reference;
    }
}
