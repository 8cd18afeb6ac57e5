/*
 * Holds identity-card details as text: real name, card number, a positive-side value, a settle
 * date and a status.
 */
package com.ixdador.platform.activity.share.entity;

public class IdCardInfo {

    /**
     * Status has a getter and no setter, so nothing in this class can change it after the object
     * is filled.
     */
    private String Status;
    private String SettleDate;
    private String RealName;
    private String IDCard;
    private String Positive;

    public String getStatus() {
        return Status;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public void setSettleDate(String SettleDate) {
        this.SettleDate = SettleDate;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getPositive() {
        return Positive;
    }

    public void setPositive(String Positive) {
        this.Positive = Positive;
    }

}
