/*
 * Models a JSON reply listing entries with a version number, title, content, remark, and creator
 * and updater ids and dates. Most fields carry no @SerializedName, so under Gson's default naming
 * each JSON key must match its field name exactly, including case. Only the entry id is mapped
 * from a differently spelled key, "ID". Dates stay as the raw strings the server sends, with no
 * parsing or time zone handling here.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpDateLog {

    /**
     * Unannotated, so under default naming the key must be spelled exactly ReturnCode. A key such
     * as returnCode would be skipped and this field left at 0.
     */
    private int ReturnCode;
    private String Message;
    private Object Result1;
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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * Maps the upper-case key to a lower-case field. Without the annotation Gson would look
         * for the key id and leave this field at 0.
         */
        @SerializedName("ID")
        private int id;
        /**
         * Version numbers are text, so a string comparison puts "1.10" before "1.9".
         */
        private String VersionNum;
        private String Title;
        private String Content;
        private String Remark;
        private String CreateDate;
        private int CreateID;
        private String UpdateDate;
        private int UpdateID;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(String VersionNum) {
            this.VersionNum = VersionNum;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getCreateID() {
            return CreateID;
        }

        public void setCreateID(int CreateID) {
            this.CreateID = CreateID;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(int UpdateID) {
            this.UpdateID = UpdateID;
        }
    }
}
