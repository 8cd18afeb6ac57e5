/*
 * Response model for a product's add-on services: a return code, a message and a list of
 * ResultBean entries with an id, a name, a price and a combined servinginfo string. The
 * ServingInfo list on each entry is not filled by anything here. Code that splits servinginfo has
 * to store the parts with setList, and getList returns null until then.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 商品的增值服务（mallTwo/GetOrderProductSkuServing）；servinginfo 是"名称:内容"用逗号连起来的文字，list 是拆开后的本地字段
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class IncrementEntity {

    private int ReturnCode;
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

        private int id;
        private String name;
        /**
         * Price is kept as text, so any arithmetic needs parsing first, and malformed text would
         * fail at that point.
         */
        private String price;
        /**
         * Example: "A:x,B:y" holds two name:content pairs separated by a comma, which would become
         * two ServingInfo parts.
         */
        private String servinginfo;
        private List<ServingInfo> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getServinginfo() {
            return servinginfo;
        }

        public void setServinginfo(String servinginfo) {
            this.servinginfo = servinginfo;
        }

        public List<ServingInfo> getList() {
            return list;
        }

        public void setList(List<ServingInfo> list) {
            this.list = list;
        }
    }
}
