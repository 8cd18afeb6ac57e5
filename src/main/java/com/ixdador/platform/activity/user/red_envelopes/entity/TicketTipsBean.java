/*
 * Holds a response made of a ReturnCode, a Message and a list of ResultBean coupons.
 * RedEnvelDialog hands that list to TicketAdapter, which reads Amount and PubPrice from each
 * entry.
 */
package com.ixdador.platform.activity.user.red_envelopes.entity;

import java.util.List;

public class TicketTipsBean {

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
     * One coupon entry. Its int fields start at 0, so an entry never given an Amount shows 0 in
     * TicketAdapter.
     */
    public static class ResultBean {

        private int ID;
        private int Amount;
        /**
         * Spending threshold, shown by TicketAdapter as 满PubPrice元使用; Amount is the value shown in
         * large type.
         */
        private int PubPrice;
        /**
         * Typed Object, so it holds whatever value is set, with no conversion.
         */
        private Object powerlevel;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public int getPubPrice() {
            return PubPrice;
        }

        public void setPubPrice(int PubPrice) {
            this.PubPrice = PubPrice;
        }

        public Object getPowerlevel() {
            return powerlevel;
        }

        public void setPowerlevel(Object powerlevel) {
            this.powerlevel = powerlevel;
        }
    }
}
