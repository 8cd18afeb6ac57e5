/*
 * Models a response that carries a return code, a message and a list of key and value pairs naming
 * the reasons an order is abnormal.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单异常原因列表。
 */
public class OrderAbnormalBean implements Serializable {

    /**
     * The caller decides what each code means; this class stores the number as received, and it
     * defaults to 0 when absent.
     */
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

    /**
     * Key and Value are both strings, so a numeric reason key must be compared as text.
     */
    public static class ResultBean implements Serializable {

        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

    }

}
