/*
 * Response model for the user's message settings: a return code, a message and a list of
 * ResultBean entries holding four int switches. The switches are ints rather than booleans, so a
 * reader compares each against 1 to treat it as on.
 */
package com.ixdador.platform.activity.user.security.entity;

import java.util.List;

/**
 * 消息设置（share/GetUserSetting），各开关 0：否，1：是
 */
public class UserMesSetEntity {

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
     * All four flags start at 0 when they are never set, which is the "no" value.
     */
    public static class ResultBean {

        private int IsLimitRecommend;
        private int OrderStatusMsg;
        private int OrderMsg;
        private int SystemMsg;

        public int getIsLimitRecommend() {
            return IsLimitRecommend;
        }

        public void setIsLimitRecommend(int IsLimitRecommend) {
            this.IsLimitRecommend = IsLimitRecommend;
        }

        public int getOrderStatusMsg() {
            return OrderStatusMsg;
        }

        public void setOrderStatusMsg(int OrderStatusMsg) {
            this.OrderStatusMsg = OrderStatusMsg;
        }

        public int getOrderMsg() {
            return OrderMsg;
        }

        public void setOrderMsg(int OrderMsg) {
            this.OrderMsg = OrderMsg;
        }

        public int getSystemMsg() {
            return SystemMsg;
        }

        public void setSystemMsg(int SystemMsg) {
            this.SystemMsg = SystemMsg;
        }
    }
}
