/*
 * Holds the parsed reply for one mall order's details: a return code, a message and a list of
 * order rows. Each row carries the order code, the product, category and game ids, title, image,
 * chosen spec value name, several prices, quantity, pay and refund dates, delivery content, usage
 * notes, a qq string, a status code and an old-order flag. All money amounts, the quantity and the
 * dates are kept as strings, so any arithmetic or date handling must parse them first.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 商城订单详情（mallTwo/GetOrderInfo）
 * status：10 已付款，20 已发货，其余已退款；sendinfo 是发货内容（可带 html）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class MyShopDeatilsBean {

    private int ReturnCode;
    private String Message;
    /**
     * Declared as a list even for one order's details, so guard against null and an empty list
     * before reading the first row.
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

        private String ordercode;
        private int productid;
        private int categoryid;
        private int gameid;
        private int type;
        private String title;
        private String img;
        private String specvaluename;
        /**
         * Three price strings sit side by side: orderprice, actualprice and productPrice.
         * productPrice is camel-cased while its neighbours are all lowercase, so any code that
         * maps reply keys onto these fields has to use that exact spelling.
         */
        private String orderprice;
        private String actualprice;
        private String productPrice;
        /**
         * A String, not an int, so it must be parsed before it is used in a calculation, for
         * example Integer.parseInt("2") before multiplying it by a parsed price.
         */
        private String quantity;
        private String paydate;
        private String refunddate;
        private String sendinfo;
        private String usedescription;
        private String qq;
        /**
         * An unset status stays 0, which matches neither 10 nor 20.
         */
        private int status;
        /**
         * Starts as "0" rather than null, so a comparison such as "1".equals(getOldOrder()) works
         * on a fresh instance and is false until setOldOrder changes the value.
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

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getSpecvaluename() {
            return specvaluename;
        }

        public void setSpecvaluename(String specvaluename) {
            this.specvaluename = specvaluename;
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

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPaydate() {
            return paydate;
        }

        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public String getRefunddate() {
            return refunddate;
        }

        public void setRefunddate(String refunddate) {
            this.refunddate = refunddate;
        }

        public String getSendinfo() {
            return sendinfo;
        }

        public void setSendinfo(String sendinfo) {
            this.sendinfo = sendinfo;
        }

        public String getUsedescription() {
            return usedescription;
        }

        public void setUsedescription(String usedescription) {
            this.usedescription = usedescription;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOldOrder() {
            return oldOrder;
        }

        public void setOldOrder(String oldOrder) {
            this.oldOrder = oldOrder;
        }
    }
}
