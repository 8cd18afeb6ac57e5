/*
 * Holds the list of value-added services offered for one account product: each entry has an id, a
 * name, a price stored as a double and a comma-separated list of items the user must fill in.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 账号商品的增值服务（mallTwo/GetProductSkuServing）；entryname 是要用户填写的项目（逗号分隔）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class ProductSkuServing {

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
         * A double, unlike the String prices in the order and product beans, so sums such as 0.1 +
         * 0.2 can pick up binary rounding error; format the value before display.
         */
        private double price;
        /**
         * Split on commas to get the individual items, so "a,b" gives two entries; check the value
         * for null first.
         */
        private String entryname;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getEntryname() {
            return entryname;
        }

        public void setEntryname(String entryname) {
            this.entryname = entryname;
        }
    }
}
