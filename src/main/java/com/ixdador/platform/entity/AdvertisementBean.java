/*
 * Holds one advertisement entry made of an int ID and three strings: title, body and URL.
 */
package com.ixdador.platform.entity;

public class AdvertisementBean {
    private int ID;
    private String Title;
    private String Body;
    private String Url;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Takes the values in field order: ID, title, body, URL. Declaring this constructor removes
     * Java's default one, so code must supply all four values to build an instance.
     */
    public AdvertisementBean(int ID, String title, String body, String url) {
        this.ID = ID;
        Title = title;
        Body = body;
        Url = url;
    }
}
