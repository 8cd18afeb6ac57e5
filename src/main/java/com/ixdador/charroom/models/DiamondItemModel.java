/*
 * Holds one diamond balance change as parsed by DiamondTransactionActivity from the Data array of
 * GetDiamondChangeList. It has getters and setters only; the capitalised field names are kept as
 * they stand.
 */
package com.ixdador.charroom.models;

/**
 * 钻石交易记录的一条：ChangeBal 正为收入、负为支出；SubTime 是分组用的月份
 */
public class DiamondItemModel {

    private String SerialNo;
    /**
     * A double, so fractional amounts survive parsing; its sign gives the direction of the change.
     */
    private double ChangeBal;
    private String ChangeTypeStr;
    private String Comment;
    private String ChangeDate;
    /**
     * Month key used to group rows, kept as a string.
     */
    private String SubTime;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public double getChangeBal() {
        return ChangeBal;
    }

    public void setChangeBal(double changeBal) {
        ChangeBal = changeBal;
    }

    public String getChangeTypeStr() {
        return ChangeTypeStr;
    }

    public void setChangeTypeStr(String changeTypeStr) {
        ChangeTypeStr = changeTypeStr;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getChangeDate() {
        return ChangeDate;
    }

    public void setChangeDate(String changeDate) {
        ChangeDate = changeDate;
    }

    public String getSubTime() {
        return SubTime;
    }

    public void setSubTime(String subTime) {
        SubTime = subTime;
    }
}
