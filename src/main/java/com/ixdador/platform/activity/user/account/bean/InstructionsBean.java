/*
 * Wraps a response of an int ReturnCode, a Message and a Result list of ResultBean entries. Each
 * entry pairs an int ID with Link, Src and Comment strings, and every field has a getter and a
 * setter. Until set, numbers are 0 and the strings and list are null.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.util.List;

public class InstructionsBean {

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
     * Being a static nested class, it can be created without an InstructionsBean instance.
     */
    public static class ResultBean {

        private int ID;
        private String Link;
        private String Src;
        private String Comment;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
