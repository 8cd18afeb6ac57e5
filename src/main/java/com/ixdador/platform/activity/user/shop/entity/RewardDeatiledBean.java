/*
 * Holds one page of earnings detail: a return code, a message and a list of rows. Each row carries
 * an order code, title, image, order price, actual price, reward amount, pay date and status. The
 * money amounts and dates are strings, and status is an int code.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 收益明细（mallTwo/GetOrderRebatePageList），Message 里是总条数
 * status：10 已付款，20 已发货，其余已退款
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class RewardDeatiledBean {

    private int ReturnCode;
    /**
     * A String, so it must be parsed before it can give a page count; for example, with 45 rows
     * and 20 per page, (45 + 19) / 20 gives 3 pages.
     */
    private String Message;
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

        private String ordercode;
        private String title;
        private String img;
        private String orderprice;
        private String actualprice;
        /**
         * Kept as text like the other amounts, so parse it before summing across rows.
         */
        private String rewardamount;
        private String paydate;
        /**
         * An unset status stays 0, which is neither 10 nor 20.
         */
        private int status;

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }

        public String getActualprice() {
            return actualprice;
        }

        public void setActualprice(String actualprice) {
            this.actualprice = actualprice;
        }

        public String getRewardamount() {
            return rewardamount;
        }

        public void setRewardamount(String rewardamount) {
            this.rewardamount = rewardamount;
        }

        public String getPaydate() {
            return paydate;
        }

        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
