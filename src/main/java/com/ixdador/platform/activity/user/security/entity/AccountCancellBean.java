/*
 * Response model for the cancellation query: a return code, a message and a list of ResultBean
 * records, each with a status and an application time. Every accessor is a plain getter or setter,
 * and Result stays null until it is set.
 */
package com.ixdador.platform.activity.user.security.entity;

import java.util.List;

/**
 * 注销申请信息（share/GetUserLogout）
 * status -1：未申请，其他：已申请（applicationtime 为申请时间）
 */
public class AccountCancellBean {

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

    public static class ResultBean {

        private int status;
        /**
         * The time is kept as raw text, and nothing here parses it.
         */
        private String applicationtime;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getApplicationtime() {
            return applicationtime;
        }

        public void setApplicationtime(String applicationtime) {
            this.applicationtime = applicationtime;
        }
    }
}
