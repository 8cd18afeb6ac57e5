/*
 * Carries the fee calculation response: return code, message, and a result list whose first entry
 * holds the fee. Nothing guards the list, so callers reading its first item must handle a null or
 * empty list.
 */
package com.ixdador.platform.activity.trusteeship.entity;

import java.util.List;

/**
 * 托管服务费计算（escrowBilling/TGCalFee）的返回：Result[0].Tgfee 为服务费（元）。
 */
public class TGCalFeeBean {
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
        /**
         * An int, so only whole amounts can be held.
         */
        private int Tgfee;//服务费

        public int getTgfee() {
            return Tgfee;
        }

        public void setTgfee(int Tgfee) {
            this.Tgfee = Tgfee;
        }
    }
}
