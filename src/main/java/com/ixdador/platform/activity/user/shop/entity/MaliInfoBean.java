/*
 * Holds one parsed reply of the mall-entry call: an integer return code, a message string and a
 * list of entries, each carrying an id, a title and an image URL string. The outer class and its
 * nested entry class both declare Serializable.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商城入口（mallTwo/GetMallInfo）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class MaliInfoBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Stays null until setResult is called, so callers must check it for null as well as for an
     * empty list before iterating.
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

        private int id;
        private String title;
        private String imgurl;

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
    }
}
