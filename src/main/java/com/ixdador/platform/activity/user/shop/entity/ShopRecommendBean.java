/*
 * Holds one decoded reply of the recommended-products call: a return code, a message and a list of
 * product entries. Each entry carries a sku id, a category id, title, image and price text, a type
 * number and two counters. Nothing here validates or converts values: an int that is never set
 * keeps Java's default 0, and an unset list or string stays null.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 订单详情页的推荐商品（mallTwo/GetRecommendProduct）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ShopRecommendBean {

    private int ReturnCode;
    private String Message;
    /**
     * Stays null until setResult runs, so a reader must test for null before iterating. setResult
     * keeps the given list itself rather than a copy.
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

        private int productskuid;
        private int categoryid;
        private String title;
        private String img;
        /**
         * Price is kept as the text received, so no rounding or number parsing happens here. Code
         * that adds or compares prices must parse it first.
         */
        private String price;
        private int type;
        private int salesvolume;
        private int views;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
    }
}
