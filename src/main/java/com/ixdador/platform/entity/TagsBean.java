/*
 * Holds a reply with a return code, a message and a list of tag entries, each with a numeric ID,
 * content text and a link. Unlike SytemsMsBean, Message and Result have no defaults and stay null
 * until set, so callers must null-check the list. The class is not Serializable.
 */
package com.ixdador.platform.entity;

import java.util.List;

/**
 * 轮播标签
 */

public class TagsBean {
    /**
     * ReturnCode : 1
     * Message :
     * Result : [{"ID":2,"Content":"dhad","LinkUrl":"www.baidu.com"}]
     */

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
     * One tag entry. ID is an int here, while many other beans in this package keep IDs as
     * strings.
     */
    public static class ResultBean {
        /**
         * ID : 2
         * Content : dhad
         * LinkUrl : www.baidu.com
         */

        private int ID;
        private String Content;
        /**
         * Stored exactly as received; the sample value has no scheme, and nothing here adds one.
         */
        private String LinkUrl;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }
    }
}
