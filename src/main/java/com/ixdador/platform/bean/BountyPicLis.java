/*
 * Wraps a server reply listing bounty screenshots: ReturnCode and Message describe the outcome,
 * Result1 is left untyped, and Result holds one entry per screenshot with its order type, image,
 * comment, remark, status and value. Gson fills every field by reflection from the @SerializedName
 * keys and ignores the setters. Renaming a field therefore changes nothing, but changing an
 * annotation string changes which JSON key is read.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 悬赏截图
 */

public class BountyPicLis {

    /**
     * Stays 0 when the key is absent, so a missing code cannot be told apart from an explicit 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result1")
    private Object Result1;
    /**
     * Gson builds this as an ArrayList; it is null if the key is missing or null in the JSON.
     */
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
     * Field for field the same as BountyPicBean; a change to one schema is not carried over to the
     * other.
     */
    public static class Result {

        @SerializedName("OrderType")
        private int OrderType;
        @SerializedName("Img")
        private String Img;
        @SerializedName("Comment")
        private String Comment;
        @SerializedName("Remark")
        private Object Remark;
        @SerializedName("Status")
        private int Status;
        @SerializedName("Value")
        private String Value;

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
