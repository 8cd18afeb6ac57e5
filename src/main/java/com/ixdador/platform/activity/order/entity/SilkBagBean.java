/*
 * Response for the order tips panel, shaped as two lists: Result with contact entries, and Result1
 * with question groups, each group holding its own Children list of titled items. Every nested
 * class implements Serializable because default Java serialization walks the whole tree and fails
 * on any member that is not. Field names carry no annotations, so name-based mapping relies on
 * their exact capitalised spelling.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单锦囊：Result 为专属客服，Result1 为常见问题分组。
 */
public class SilkBagBean implements Serializable {

    /**
     * int, so it reads 0 when the value was never set, which cannot be told apart from a real 0.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Either list may be null when the response omits it; check before iterating.
     */
    private List<ResultBean> Result;
    private List<Result1Bean> Result1;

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

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1Bean> Result1) {
        this.Result1 = Result1;
    }

    public static class ResultBean implements Serializable {

        private String TwoDimensionCode;
        private String WXCustomer;

        public String getTwoDimensionCode() {
            return TwoDimensionCode;
        }

        public void setTwoDimensionCode(String TwoDimensionCode) {
            this.TwoDimensionCode = TwoDimensionCode;
        }

        public String getWXCustomer() {
            return WXCustomer;
        }

        public void setWXCustomer(String WXCustomer) {
            this.WXCustomer = WXCustomer;
        }

    }

    public static class Result1Bean implements Serializable {

        private int ID;
        private String Name;
        /**
         * Children may be null for a group, so check it before iterating.
         */
        private List<ChildrenBean> Children;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<ChildrenBean> getChildren() {
            return Children;
        }

        public void setChildren(List<ChildrenBean> Children) {
            this.Children = Children;
        }

        public static class ChildrenBean implements Serializable {

            private int ID;
            private String Title;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

        }

    }

}
