/*
 * Models the response for the ad goods on the order detail page: a return code, a message and a
 * list of items. Each item holds an id, a title, an image, an int childtype that selects how it is
 * shown, a price and a sales volume kept as strings, and an int type with a string value.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情页的广告商品：childtype 大于 1 为商品卡片，否则为图片横幅。
 */
public class OrderAdvertisingChild implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean implements Serializable {

        private int id;
        private String title;
        private String img;
        /**
         * For example, a childtype of 2 or more gives the goods card, while 1, 0 or an unset value
         * gives the image banner.
         */
        private int childtype;
        /**
         * price and salesvolume are strings, so they show exactly as received and must be parsed
         * before any arithmetic.
         */
        private String price;
        private String salesvolume;
        /**
         * type defaults to 0 and value to null when the response leaves them out.
         */
        private int type;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getChildtype() {
            return childtype;
        }

        public void setChildtype(int childtype) {
            this.childtype = childtype;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSalesvolume() {
            return salesvolume;
        }

        public void setSalesvolume(String salesvolume) {
            this.salesvolume = salesvolume;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
