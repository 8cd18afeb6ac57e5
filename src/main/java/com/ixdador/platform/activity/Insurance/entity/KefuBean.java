/*
 * Maps a response that lists Comment/Value pairs under a return code and message; unlike the
 * insurance details classes it does not implement Serializable, so it cannot be passed by Java
 * serialization as it stands.
 */
package com.ixdador.platform.activity.Insurance.entity;

import java.util.List;

public class KefuBean {
    /**
     * Message :
     * ReturnCode : 1
     * Result : [{"Comment":"点券号充值、账号密码安全险投保","Value":"006700400076"},{"Comment":"王者荣耀","Value":"000300010018"},{"Comment":"最终幻想14","Value":"000300010001"},{"Comment":"最终幻想14","Value":"000300010002"}]
     */

    private String Message;
    private int ReturnCode;
    private List<ResultBean> Result;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    /**
     * Returns the stored list directly; no copy is made.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * Comment : 点券号充值、账号密码安全险投保
         * Value : 006700400076
         */

        private String Comment;
        /**
         * Value is held as a String, which keeps the leading zeros seen in the sample values that
         * a numeric type would drop.
         */
        private String Value;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        /**
         * 店铺信息（escrowBilling/GetShopInfo）：Status 1=服务中 0=停止服务，Msg 停止服务的提示，Qq 客服QQ
         */
        private int Status;
        private String Msg;
        private String Qq;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public String getQq() {
            return Qq;
        }

        public void setQq(String Qq) {
            this.Qq = Qq;
        }
    }
}
