/*
 * Holds one parsed reply of the brand search call: a return code, a message and a list of brands,
 * each with an id, a name and an image URL string. The outer class and its nested entry class both
 * declare Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索到的品牌（mallTwo/GetSearchMallBrand）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class MallBrandBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null until setResult is called; check for null as well as for an empty list before reading
     * any brand.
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
         * Primitive, so an entry whose id was never set reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String imgurl;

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

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
