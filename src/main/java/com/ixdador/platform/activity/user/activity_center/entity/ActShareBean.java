/*
 * A Serializable response envelope with a return code, a message and a list of share entries. Each
 * entry has a title, a link URL, a short link URL, a content text and a KouLing string. Every
 * field is a plain property with a getter and a setter, and no defaults or checks are applied.
 * Java serialization writes field names into the stream, so renaming any of these capitalised
 * fields breaks reading data that was written before the rename.
 */
package com.ixdador.platform.activity.user.activity_center.entity;

import java.io.Serializable;
import java.util.List;

public class ActShareBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * This stays null until setResult is called. getResult returns this same list object, so
     * changes made through it alter the bean.
     */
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
     * An entry has no identifier field, so entries with the same values cannot be told apart.
     */
    public static class ResultBean implements Serializable {

        private String Title;
        private String LinkUrl;
        private String Content1;
        private String ShortLinkUrl;
        private String KouLing;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getContent1() {
            return Content1;
        }

        public void setContent1(String Content1) {
            this.Content1 = Content1;
        }

        public String getShortLinkUrl() {
            return ShortLinkUrl;
        }

        public void setShortLinkUrl(String ShortLinkUrl) {
            this.ShortLinkUrl = ShortLinkUrl;
        }

        public String getKouLing() {
            return KouLing;
        }

        public void setKouLing(String KouLing) {
            this.KouLing = KouLing;
        }
    }
}
