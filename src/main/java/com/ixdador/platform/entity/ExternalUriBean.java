/*
 * Collects the values an incoming external link carries. The constructor fills the six o-prefixed
 * strings and the OrderDeatilsBean, and ExternalType, route and webUrl are left for setters. Every
 * field has a plain getter and setter, and toString prints all ten fields.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 外部链接传入参数实体
 */

public class ExternalUriBean implements Serializable
{
    /**
     * The constructor does not set this, so it reads 0 until setExternalType is called.
     */
    private int ExternalType;
    /**
     * route stays null until set, while webUrl starts as an empty string. By default only webUrl
     * can take equals or isEmpty without a null check.
     */
    private String route;
    private String webUrl = "";
    private String oTitle;
    private String oGameID;
    /**
     * Kept as a string, not a boolean, and passed through unparsed.
     */
    private String oIsPub;
    private String oUserid;
    private String oSerialNo;
    private String oSearchTxt;
    /**
     * The constructor accepts null here, and no method checks it.
     */
    private OrderDeatilsBean bean;

    /**
     * Arguments follow the order title, game ID, is-pub flag, user ID, serial number, search text,
     * then bean. The first six are all strings, so swapping two of them still compiles.
     */
    public ExternalUriBean(String oTitle, String oGameID, String oIsPub, String oUserid, String oSerialNo, String oSearchTxt, OrderDeatilsBean bean)
    {
        this.oTitle = oTitle;
        this.oGameID = oGameID;
        this.oIsPub = oIsPub;
        this.oUserid = oUserid;
        this.oSerialNo = oSerialNo;
        this.oSearchTxt = oSearchTxt;
        this.bean = bean;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getExternalType() {
        return ExternalType;
    }

    public void setExternalType(int externalType) {
        ExternalType = externalType;
    }

    public OrderDeatilsBean getBean() {
        return bean;
    }

    public void setBean(OrderDeatilsBean bean) {
        this.bean = bean;
    }

    public String getoTitle() {
        return oTitle;
    }

    public void setoTitle(String oTitle) {
        this.oTitle = oTitle;
    }

    public String getoGameID() {
        return oGameID;
    }

    public void setoGameID(String oGameID) {
        this.oGameID = oGameID;
    }

    public String getoIsPub() {
        return oIsPub;
    }

    public void setoIsPub(String oIsPub) {
        this.oIsPub = oIsPub;
    }

    public String getoUserid() {
        return oUserid;
    }

    public void setoUserid(String oUserid) {
        this.oUserid = oUserid;
    }

    public String getoSerialNo() {
        return oSerialNo;
    }

    public void setoSerialNo(String oSerialNo) {
        this.oSerialNo = oSerialNo;
    }

    public String getoSearchTxt() {
        return oSearchTxt;
    }

    public void setoSearchTxt(String oSearchTxt) {
        this.oSearchTxt = oSearchTxt;
    }

    @Override
    public String toString() {
        // bean is printed through its own toString, and a null field prints as the text null. The
        // o-fields come first, ahead of ExternalType, route and webUrl, which differs from
        // declaration order.
        return "ExternalUriBean{" +
                "oTitle='" + oTitle + '\'' +
                ", oGameID='" + oGameID + '\'' +
                ", oIsPub='" + oIsPub + '\'' +
                ", oUserid='" + oUserid + '\'' +
                ", oSerialNo='" + oSerialNo + '\'' +
                ", oSearchTxt='" + oSearchTxt + '\'' +
                ", bean=" + bean +
                ", ExternalType=" + ExternalType +
                ", route='" + route + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
