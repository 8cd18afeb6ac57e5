/*
 * Holds the decoded reply of the spec call as a flat list of rows, one per spec value. Grouping
 * rows into specs is not done here; a caller collects rows with equal specid. For two specs with
 * three and two values, the list has five rows and two distinct specid values.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 商品规格（mallTwo/GetProductSkuSpec），一行一个规格值，specid 相同的属于同一规格
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class SkuSpecBean {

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

        /**
         * Identifies this single value row, unlike specid, which every value of the same spec
         * shares.
         */
        private int id;
        /**
         * Equal specid marks membership in one spec. An int that is never set reads 0, which would
         * place such rows together.
         */
        private int specid;
        private String specname;
        private int parentid;
        private String specvalue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpecid() {
            return specid;
        }

        public void setSpecid(int specid) {
            this.specid = specid;
        }

        public String getSpecname() {
            return specname;
        }

        public void setSpecname(String specname) {
            this.specname = specname;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getSpecvalue() {
            return specvalue;
        }

        public void setSpecvalue(String specvalue) {
            this.specvalue = specvalue;
        }
    }
}
