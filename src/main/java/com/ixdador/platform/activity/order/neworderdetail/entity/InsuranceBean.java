/*
 * Holds the texts for an insurance agreement dialog: a title, a body, a red hint and two button
 * labels, all fixed by the constructor with no setters.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

/*
 * 保险协议
 */
public class InsuranceBean {
    private String title;
    private String content1;
    private String redHint;
    private String btn1;
    private String btn2;
    /**
     * The constructor does not set this field, so it stays null until setXieyi is called and
     * readers of getXieyi must allow for null.
     */
    private String xieyi;

    public InsuranceBean(String title, String content1, String redHint, String btn1, String btn2) {
        this.title = title;
        this.content1 = content1;
        this.redHint = redHint;
        this.btn1 = btn1;
        this.btn2 = btn2;
    }

    public String getTitle() {
        return title;
    }


    public String getContent1() {
        return content1;
    }


    public String getRedHint() {
        return redHint;
    }


    public String getBtn1() {
        return btn1;
    }


    public String getBtn2() {
        return btn2;
    }

    public String getXieyi() {
        return xieyi;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }

}
