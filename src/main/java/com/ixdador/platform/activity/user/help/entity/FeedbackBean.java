/*
 * Models the feedback-reply response as a return code, a message and a list of replies. Each reply
 * holds a body, a send date and a list of image addresses. Every field has both a getter and a
 * setter. ImgList stays null until something sets it or the data carries it, so readers must allow
 * for null.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈的回复列表（share/Feedback，按 RelaFeedBackID 查询）。
 */
public class FeedbackBean implements Serializable {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Serializable so that the whole reply list can be written along with the outer bean.
     */
    public static class ResultBean implements Serializable {
        /**
         * 回复内容（可含 html 图片标签）
         */
        private String Body;
        private String SendDate;
        /**
         * 从 Body 里取出的图片地址，由页面填入
         */
        private List<String> ImgList;

        public String getBody() {
            return Body;
        }

        public void setBody(String body) {
            Body = body;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String sendDate) {
            SendDate = sendDate;
        }

        public List<String> getImgList() {
            return ImgList;
        }

        public void setImgList(List<String> imgList) {
            ImgList = imgList;
        }
    }
}
