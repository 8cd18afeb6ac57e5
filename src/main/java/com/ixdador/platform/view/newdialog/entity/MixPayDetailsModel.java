/*
 * Pairs a head string, empty by default, with an int price, zero by default; both setters return
 * this, so an instance can be filled in one chained expression.
 */
package com.ixdador.platform.view.newdialog.entity;

public class MixPayDetailsModel {
    private String head = "";
    private int price;

    public String getHead() {
        return head;
    }

    public MixPayDetailsModel setHead(String head) {
        this.head = head;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public MixPayDetailsModel setPrice(int price) {
        this.price = price;
        return this;
    }
}
