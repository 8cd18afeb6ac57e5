/*
 * Plain data holder for one diamond recharge tier, with a getter and setter per int field and no
 * checks on the values.
 */
package com.yuanlian.jcroom.models;

/**
 * 钻石充值档位（ReCharge/GetDiamondList 的 Data）：Price 元买 Diamonds 钻石，另送 GiveDiamonds
 */
public class RechargeAmountListModel {

    private int Id;
    /**
     * Price is a whole number; a tier's total diamonds is Diamonds plus GiveDiamonds, e.g. 50 + 10
     * = 60.
     */
    private int Price;
    private int Diamonds;
    private int GiveDiamonds;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getDiamonds() {
        return Diamonds;
    }

    public void setDiamonds(int diamonds) {
        Diamonds = diamonds;
    }

    public int getGiveDiamonds() {
        return GiveDiamonds;
    }

    public void setGiveDiamonds(int giveDiamonds) {
        GiveDiamonds = giveDiamonds;
    }
}
