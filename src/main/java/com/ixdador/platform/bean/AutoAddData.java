/*
 * Wraps a list of per-item save outcomes, each an int status with its message.
 */
package com.ixdador.platform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自动接单设置保存结果：每条 Result 1 成功，否则 Message 是原因。
 */
public class AutoAddData implements Serializable {
    private List<Result> Result;

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result implements Serializable {
        /**
         * Shares the name Result with the outer list, but here it is the int status of one entry.
         * The outer getResult returns the list; this getResult returns the code.
         */
        private int Result;
        private String Message;

        public int getResult() {
            return Result;
        }

        public void setResult(int Result) {
            this.Result = Result;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

    }
}
