/*
 * Holds one order-list row as nine text fields: serial number, title, price, game, start date,
 * status, cancel status and two balance values.
 */
package com.ixdador.platform.activity.share.entity;

/**
 * The setters assign to the capitalised fields without this, because their lowercase parameter
 * names do not shadow them.
 */
public class OrderListBean {
    private String SerialNo;
    private String Title;
    /**
     * Stored and returned as raw text, with no rounding or parsing.
     */
    private String Price;
    private String Game;
    private String StartDate;
    private String Status;
    /**
     * Kept separately from Status, so an order carries both values at once.
     */
    private String CancelStatus;
    private String ChangeBal;
    /**
     * Both balance fields are plain strings; any arithmetic on them needs parsing first.
     */
    private String PreBal;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public String getChangeBal() {
        return ChangeBal;
    }

    public void setChangeBal(String changeBal) {
        ChangeBal = changeBal;
    }

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String preBal) {
        PreBal = preBal;
    }
}
