/*
 * Wraps a response of an int ReturnCode, a Message and a Result list of ResultBean entries. Each
 * entry has int ids (id, gameid, usertype, orderstatus), a title, two image strings, an int type
 * with a String value, start and end date strings, and int flags. isenable and isneedtitle are
 * ints, not booleans, so callers compare them as numbers. The create and update fields are typed
 * Object, so they return whatever was stored without conversion.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.util.List;

public class ShopAdBean {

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
     * title and imgurl1 have getters but no setters here. Every other field has both.
     */
    public static class ResultBean {

        private int id;
        private String title;
        private int gameid;
        private int usertype;
        private int orderstatus;
        private String imgurl;
        private String imgurl1;
        private int type;
        /**
         * Stored as a String whatever type holds, so this class does no per-type conversion.
         */
        private String value;
        /**
         * Both dates are raw strings. Nothing here parses them or checks that startdate comes
         * before enddate.
         */
        private String startdate;
        private String enddate;
        private int isenable;
        /**
         * Because these are Object, callers must check the runtime type before casting what the
         * getters return.
         */
        private Object createdate;
        private Object createid;
        private Object updatedate;
        private Object updateid;

        private int isneedtitle;

        public String getImgurl1() {
            return imgurl1;
        }

        public int getIsneedtitle() {
            return isneedtitle;
        }

        public void setIsneedtitle(int isneedtitle) {
            this.isneedtitle = isneedtitle;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public int getIsenable() {
            return isenable;
        }

        public void setIsenable(int isenable) {
            this.isenable = isenable;
        }

        public Object getCreatedate() {
            return createdate;
        }

        public void setCreatedate(Object createdate) {
            this.createdate = createdate;
        }

        public Object getCreateid() {
            return createid;
        }

        public void setCreateid(Object createid) {
            this.createid = createid;
        }

        public Object getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(Object updatedate) {
            this.updatedate = updatedate;
        }

        public Object getUpdateid() {
            return updateid;
        }

        public void setUpdateid(Object updateid) {
            this.updateid = updateid;
        }
    }
}
