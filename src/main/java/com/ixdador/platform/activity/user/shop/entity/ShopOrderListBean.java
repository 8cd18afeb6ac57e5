/*
 * Holds one page of the user's mall orders: a return code, a message and a list of order rows.
 * Each row carries an order code, the productid, productskuid and categoryid values, title, image,
 * order and actual price strings, pay date, status, a qq string and an old-order flag. Neither
 * class declares Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 我的商城订单（mallTwo/GetOrderPageList），Message 里是总条数
 * status：10 已付款，20 已发货，其余已退款；oldOrder "1" 为旧订单
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ShopOrderListBean {

    private int ReturnCode;
    /**
     * The total count as text; for example, "25" at 10 per page gives (25 + 9) / 10 = 3 pages once
     * it has been parsed.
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
        private int productid;
        /**
         * Carried alongside productid; the single-order detail bean has no such field.
         */
        private int productskuid;
        private int categoryid;
        private String title;
        private String img;
        private String orderprice;
        private String actualprice;
        private String paydate;
        /**
         * An unset status stays 0, which is neither 10 nor 20.
         */
        private int status;
        private String qq;
        /**
         * Starts as "0" rather than null, so "1".equals(getOldOrder()) is false on a fresh
         * instance until setOldOrder changes the value.
         */
        private String oldOrder = "0";

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getProductskuid() {
            return productskuid;
        }

        public void setProductskuid(int productskuid) {
            this.productskuid = productskuid;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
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

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getOldOrder() {
            return oldOrder;
        }

        public void setOldOrder(String oldOrder) {
            this.oldOrder = oldOrder;
        }
    }
}
