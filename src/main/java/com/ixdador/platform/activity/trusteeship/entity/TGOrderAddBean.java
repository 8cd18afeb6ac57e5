/*
 * Plain data holder for a response made of an integer return code, a message and a list of
 * per-item results, each carrying an error string, a message and an integer result code.
 */
package com.ixdador.platform.activity.trusteeship.entity;

import java.util.List;

public class TGOrderAddBean {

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
     * Each item's msg has a getter but no setter here, so within this class it is only read, while
     * err and result can be read and written.
     */
    public static class ResultBean {

        private String err;
        private String msg;
        private int result;


        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getErr() {
            return err;
        }

        public void setErr(String err) {
            this.err = err;
        }
    }
}
