/*
 * Serializable carrier of ten text fields for one bill entry, such as change type, order id, order
 * time, comment, a color marker and several amounts. It offers an empty constructor and one taking
 * all ten values. Getters and setters do no checks or conversions.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.io.Serializable;

public class FundBillDetailBean implements Serializable {


    /**
     * All fields are package-private Strings, so amounts must be parsed before any arithmetic.
     */
    String ChangeTyPe;
    String OrderId;
    String OrderTime;
    String OrderComment;
    String Colorchanged;
    String TotalPrice;
    String Sum;
    String Poundage;
    String ZMoney;
    String Pay;

    public FundBillDetailBean() {

    }

    /**
     * All ten parameters are Strings in field order, so the compiler cannot catch two swapped
     * arguments; callers must match the order exactly.
     */
    public FundBillDetailBean(String changeTyPe, String orderId, String orderTime, String orderComment, String colorchanged, String totalPrice, String sum, String poundage, String ZMoney, String pay) {
        ChangeTyPe = changeTyPe;
        OrderId = orderId;
        OrderTime = orderTime;
        OrderComment = orderComment;
        Colorchanged = colorchanged;
        TotalPrice = totalPrice;
        Sum = sum;
        Poundage = poundage;
        // The parameter has the same name as the field, so "this" is needed here; the other
        // parameters differ from their fields in case and assign directly.
        this.ZMoney = ZMoney;
        Pay = pay;
    }

    public String getChangeTyPe() {
        return ChangeTyPe;
    }

    public void setChangeTyPe(String changeTyPe) {
        ChangeTyPe = changeTyPe;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOrderComment() {
        return OrderComment;
    }

    public void setOrderComment(String orderComment) {
        OrderComment = orderComment;
    }

    public String getColorchanged() {
        return Colorchanged;
    }

    public void setColorchanged(String colorchanged) {
        Colorchanged = colorchanged;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getSum() {
        return Sum;
    }

    public void setSum(String sum) {
        Sum = sum;
    }

    public String getPoundage() {
        return Poundage;
    }

    public void setPoundage(String poundage) {
        Poundage = poundage;
    }

    public String getZMoney() {
        return ZMoney;
    }

    public void setZMoney(String ZMoney) {
        this.ZMoney = ZMoney;
    }

    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }
}
