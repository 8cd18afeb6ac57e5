/*
 * Holds the quote returned for a coin product: a return code, a message and a single quote object
 * rather than a list. The quote carries goods id, short name, unit, count, a price stored as a
 * double, a minimum purchase fee and count, and area and server names. Its fields keep uppercase
 * underscore names, so the accessors are spelled getGOODS_ID, setGOODS_PRICE and so on.
 */
package com.ixdador.platform.activity.user.shop.entity;

/**
 * 金币商品的报价（mallTwo/GetProductSkuSpecValueConfirm），字段名同供货方接口（大写）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ProductSkuSpeValueConfirmBean {

    private int ReturnCode;
    private String Message;
    /**
     * A single object, not a List as in the other mall replies; it is null until set, so check it
     * before reading any quote field.
     */
    private ResultBean Result;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    public static class ResultBean {

        private String GOODS_ID;
        private String GOODS_SMALL_NAME;
        private String GOODS_UNIT;
        private String GOODS_NUM;
        /**
         * The only double in the quote; GOODS_NUM, MIN_BUY_FEE and MIN_BUY_NUM are strings and
         * must be parsed before they are compared with it or with each other.
         */
        private double GOODS_PRICE;
        /**
         * Compared as text, "10" sorts before "9", so parse both minimum values to numbers before
         * any range check.
         */
        private String MIN_BUY_FEE;
        private String MIN_BUY_NUM;
        private String AREA_NAME;
        private String SERVER_NAME;

        public String getGOODS_ID() {
            return GOODS_ID;
        }

        public void setGOODS_ID(String GOODS_ID) {
            this.GOODS_ID = GOODS_ID;
        }

        public String getGOODS_SMALL_NAME() {
            return GOODS_SMALL_NAME;
        }

        public void setGOODS_SMALL_NAME(String GOODS_SMALL_NAME) {
            this.GOODS_SMALL_NAME = GOODS_SMALL_NAME;
        }

        public String getGOODS_UNIT() {
            return GOODS_UNIT;
        }

        public void setGOODS_UNIT(String GOODS_UNIT) {
            this.GOODS_UNIT = GOODS_UNIT;
        }

        public String getGOODS_NUM() {
            return GOODS_NUM;
        }

        public void setGOODS_NUM(String GOODS_NUM) {
            this.GOODS_NUM = GOODS_NUM;
        }

        public double getGOODS_PRICE() {
            return GOODS_PRICE;
        }

        public void setGOODS_PRICE(double GOODS_PRICE) {
            this.GOODS_PRICE = GOODS_PRICE;
        }

        public String getMIN_BUY_FEE() {
            return MIN_BUY_FEE;
        }

        public void setMIN_BUY_FEE(String MIN_BUY_FEE) {
            this.MIN_BUY_FEE = MIN_BUY_FEE;
        }

        public String getMIN_BUY_NUM() {
            return MIN_BUY_NUM;
        }

        public void setMIN_BUY_NUM(String MIN_BUY_NUM) {
            this.MIN_BUY_NUM = MIN_BUY_NUM;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }

        public void setAREA_NAME(String AREA_NAME) {
            this.AREA_NAME = AREA_NAME;
        }

        public String getSERVER_NAME() {
            return SERVER_NAME;
        }

        public void setSERVER_NAME(String SERVER_NAME) {
            this.SERVER_NAME = SERVER_NAME;
        }
    }
}
