/*
 * Response for the image check: Result holds the question items and Result1 the candidate images,
 * each with an ID, and both nested classes are Serializable so the whole object can be serialized.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片验证：Result 为题目，Result1 为候选图片。
 */
public class VerificationImg implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Either list is null when absent from the response; check before reading items.
     */
    private List<ResultBean> Result;
    private List<Result1Bean> Result1;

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

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1Bean> Result1) {
        this.Result1 = Result1;
    }

    public static class ResultBean implements Serializable {

        /**
         * A question's ID is an int while a candidate's ID is a String, so matching one against
         * the other needs an explicit conversion such as String.valueOf.
         */
        private int ID;
        private String Title;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

    }

    public static class Result1Bean implements Serializable {

        private String ID;
        /**
         * ImgUrl may be null; check it before loading the image.
         */
        private String ImgUrl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

    }

}
