/*
 * Holds one page of product list results: a return code, a message and a list of product entries.
 * Each entry carries product, category and shop ids, two titles, an image, a price string, an
 * introduction, sales and view counts, a type and a status code, and two collection flags. The
 * outer class and its nested entry class both declare Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表（首页推荐、搜索、分类列表）
 * Message 里是总条数（分页用）。
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ShopBean implements Serializable {

    private int ReturnCode;
    /**
     * Text, so parse it to a number before computing pages; for example "57" at 10 per page gives
     * (57 + 9) / 10 = 6 pages. Handle null as well.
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

    public static class ResultBean implements Serializable {

        private int id;
        private int categoryid;
        /**
         * categoryName and headTitle are camel-cased, unlike most of their neighbours, so whatever
         * maps reply keys onto fields must use these exact spellings.
         */
        private String categoryName;
        private int shopid;
        private String title;
        private String headTitle;
        private String img;
        /**
         * Text rather than a number, so parse it before sorting by price, because "100" sorts
         * before "20" as text.
         */
        private String price;
        private String introduction;
        /**
         * Plain int counts; an unset count reads as 0.
         */
        private int salesvolume;
        private int views;
        private int type;
        private int status;
        /**
         * iscollection and isusercollection are two separate int flags, and an unset one reads as
         * 0.
         */
        private int iscollection;
        private int isusercollection;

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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
    }
}
