/*
 * Serializable envelope for a list reply: a return code, a message, an untyped Result1 and a list
 * of ResultBean entries. The field names start with capitals and the setters assign them without
 * this, which works because each parameter is named in lower case.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the fields of this class
 * change.
 */
public class DoubleRowBean2 implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Typed Object, so when the envelope is serialized it must hold null or a Serializable value.
     */
    private Object Result1;
    /**
     * The list object itself is serialized along with the envelope, so its concrete class must be
     * Serializable, as ArrayList is.
     */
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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object result1) {
        Result1 = result1;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Static and Serializable on its own, so a single entry can be serialized without the
     * envelope. Its field names are all lower case, so any name-based mapping must use these exact
     * keys.
     */
    public static class ResultBean implements Serializable {
        /**
         * Every int field here reads as 0 when never set, the same value a real 0 would give.
         */
        private int id;
        private int roomno;
        private String serialno;
        private int userid;
        private String nickname;
        private String nactor;
        private String iconurl;
        private int ishomeowner;
        private int goodatposition;
        private int powerlevel;
        private int acceptcount;
        private int orderrate;
        private int segment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoomno() {
            return roomno;
        }

        public void setRoomno(int roomno) {
            this.roomno = roomno;
        }

        public String getSerialno() {
            return serialno;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNactor() {
            return nactor;
        }

        public void setNactor(String nactor) {
            this.nactor = nactor;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public int getIshomeowner() {
            return ishomeowner;
        }

        public void setIshomeowner(int ishomeowner) {
            this.ishomeowner = ishomeowner;
        }

        public int getGoodatposition() {
            return goodatposition;
        }

        public void setGoodatposition(int goodatposition) {
            this.goodatposition = goodatposition;
        }

        public int getPowerlevel() {
            return powerlevel;
        }

        public void setPowerlevel(int powerlevel) {
            this.powerlevel = powerlevel;
        }

        public int getAcceptcount() {
            return acceptcount;
        }

        public void setAcceptcount(int acceptcount) {
            this.acceptcount = acceptcount;
        }

        public int getOrderrate() {
            return orderrate;
        }

        public void setOrderrate(int orderrate) {
            this.orderrate = orderrate;
        }

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }
    }
}
