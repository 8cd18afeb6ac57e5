/*
 * Holds the reply for one product's details: a return code, a message and a list of product rows.
 * Each row carries id, category, product and shop ids, title, a price string, img and showimg
 * strings, detail and introduction text, two type codes, sales and view counts, two collection
 * flags, a status, a stock quantity and a QQ string. The outer class and its nested entry class
 * both declare Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（mallTwo/GetProductSkuInfo）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ShopDetailBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Declared as a list even for one product, so check for null and an empty list before reading
     * the first row.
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

    public static class ResultBean implements Serializable {

        /**
         * id and productid are separate fields, and nothing in this class ties one to the other.
         */
        private int id;
        private int categoryid;
        private int productid;
        private String title;
        /**
         * Text, like the price in the ShopBean list entries, so parse it before doing arithmetic.
         */
        private String price;
        private String img;
        private String showimg;
        private String details;
        private String introduction;
        private int type;
        /**
         * type and type1 are independent ints, and an unset one reads as 0.
         */
        private int type1;
        private int salesvolume;
        private int views;
        private int iscollection;
        private int isusercollection;
        private int shopid;
        private int status;
        /**
         * An int, so a stock check is a direct comparison such as stockquantity > 0; an unset
         * value reads as 0.
         */
        private int stockquantity;
        /**
         * Uppercase here, so its accessors are getQQ and setQQ. The order beans spell the same
         * kind of field qq, with getQq.
         */
        private String QQ;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShowimg() {
            return showimg;
        }

        public void setShowimg(String showimg) {
            this.showimg = showimg;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType1() {
            return type1;
        }

        public void setType1(int type1) {
            this.type1 = type1;
        }

        public int getSalesvolume() {
            return salesvolume;
        }

        public void setSalesvolume(int salesvolume) {
            this.salesvolume = salesvolume;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getIscollection() {
            return iscollection;
        }

        public void setIscollection(int iscollection) {
            this.iscollection = iscollection;
        }

        public int getIsusercollection() {
            return isusercollection;
        }

        public void setIsusercollection(int isusercollection) {
            this.isusercollection = isusercollection;
        }

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStockquantity() {
            return stockquantity;
        }

        public void setStockquantity(int stockquantity) {
            this.stockquantity = stockquantity;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }
    }
}
