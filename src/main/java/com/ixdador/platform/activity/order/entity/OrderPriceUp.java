/*
 * Models the price-raise options response: a return code, a message and a list of options, each
 * with a percent label, a hint word and an int price.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单加价档位：Percent 为加价比例（如 "10%"），Word 为提示语，Price 为算出的价格。
 */
public class OrderPriceUp implements Serializable {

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

    public static class ResultBean implements Serializable {

        /**
         * Percent is display text that includes the sign, so it must be parsed before it is used
         * in any arithmetic.
         */
        private String Percent;
        private String Word;
        /**
         * Price is an int and arrives already worked out; this class does no rounding or
         * calculation.
         */
        private int Price;

        public String getPercent() {
            return Percent;
        }

        public void setPercent(String Percent) {
            this.Percent = Percent;
        }

        public String getWord() {
            return Word;
        }

        public void setWord(String Word) {
            this.Word = Word;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

    }

}
