/*
 * Parses a reply listing rows that each carry an amount, a state, a published price, a comment and
 * Bei, with ReturnCode, Message and an untyped Result1 around them. Both the reply and its Result
 * rows implement Serializable, so the whole parsed tree can go through Java serialization; Gson
 * builds Result as an ArrayList, which is serializable as well.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewUserBean2 implements Serializable {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result")
    private List<Result> Result;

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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * Must stay Serializable for the outer reply to serialize, since every row in Result is
     * written with it; with no serialVersionUID, changing its fields changes the computed one.
     */
    public static class Result implements Serializable {

        /**
         * Amount and PubPrice are ints, while Amount1 and PubPrice1 are doubles read from their
         * own keys; a fractional number such as 2.5 under Amount or PubPrice fails to parse into
         * the int field.
         */
        @SerializedName("Amount")
        private int Amount;

        /**
         * State's accessors come before its field declaration; Java allows this, and Gson does not
         * depend on declaration order.
         */
        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        @SerializedName("State")
        private int State;
        @SerializedName("PubPrice")
        private int PubPrice;
        @SerializedName("PubPrice1")
        private double PubPrice1;
        @SerializedName("Amount1")
        private double Amount1;
        @SerializedName("Comment")
        private String Comment;
        // 数量倍率
        @SerializedName("Bei")
        private double Bei;

        public double getBei() {
            return Bei;
        }

        public void setBei(double bei) {
            this.Bei = bei;
        }

        public double getAmount1() {
            return Amount1;
        }

        public void setAmount1(double amount1) {
            Amount1 = amount1;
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

        public double getPubPrice1() {
            return PubPrice1;
        }

        public void setPubPrice1(double PubPrice1) {
            this.PubPrice1 = PubPrice1;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
