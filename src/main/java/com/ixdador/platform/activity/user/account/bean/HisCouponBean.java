/*
 * Wraps a response of ReturnCode, Message and a Result list of CouponBean, the type
 * UseCouponAdapter binds. Result stays null until setResult runs.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.util.List;

public class HisCouponBean {

    private int ReturnCode;
    private String Message;
    private List<CouponBean> Result;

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

    public List<CouponBean> getResult() {
        return Result;
    }

    public void setResult(List<CouponBean> Result) {
        this.Result = Result;
    }
}
