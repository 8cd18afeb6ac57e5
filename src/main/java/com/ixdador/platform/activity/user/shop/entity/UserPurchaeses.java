/*
 * Holds the decoded reply of the user-purchases call: a return code, a message and a list of
 * per-user entries. Each entry has a user id, two int counts named buy and refund, and an order
 * code kept as text.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 用户的商城购买统计（mallTwo/GetUserPurchases）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class UserPurchaeses {

    private int ReturnCode;
    private String Message;
    /**
     * Null until setResult runs, so callers test for null before reading entries.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean {

        private int userid;
        private int buy;
        private int refund;
        /**
         * Kept as a String, so an order code is compared as text and keeps any leading zeros it
         * arrives with.
         */
        private String ordercode;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getBuy() {
            return buy;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }
    }
}
