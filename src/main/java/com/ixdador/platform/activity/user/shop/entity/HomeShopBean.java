/*
 * Response model for the mall home layout: a return code, a message and a list of ResultBean
 * blocks. Each block has an id, a title, an image address, an introduction, a position code, a
 * type code and a value string. Position picks the block's layout, type picks what a tap opens,
 * and value is read according to type. Types 3, 4 and 5 use the same numbering that
 * ProductListActivity accepts in its "type" extra for category, activity and series.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 商城首页配置（mallTwo/GetHomeManagement）
 * position：1 轮播，2 宫格，3 跑马灯，4 单图，5 小宫格；type：1 网页，2 商品详情，3 分类，4 活动，5 系列；value 随 type。
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class HomeShopBean {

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
        private String title;
        private String imgurl;
        private String introduction;
        /**
         * Both are ints, so a missing one reads as 0, which matches none of the listed codes.
         */
        private int position;
        private int type;
        /**
         * Always a string, whatever the type, so numeric ids such as a category id arrive as text
         * and can be passed on as they are.
         */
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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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
