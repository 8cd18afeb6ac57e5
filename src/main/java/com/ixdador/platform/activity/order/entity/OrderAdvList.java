/*
 * Models the order-page advertising response: a return code, a message and a list of slots. Each
 * slot has an int id, a title, an image URL, an int type and a string value. A slot only stores
 * data and takes no action itself.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单页广告位列表（type/value 交给 AddPresenters.DistinguishIntent 跳转）。
 */
public class OrderAdvList implements Serializable {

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
        /**
         * imgurl is a plain string URL; nothing here loads or checks it.
         */
        private String imgurl;
        /**
         * type is an int and value a string, so a target that is a number is still stored as text
         * in value.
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

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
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
