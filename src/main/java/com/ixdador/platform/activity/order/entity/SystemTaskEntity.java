/*
 * Gson response describing an order task found by the system: a level type, three title texts, and
 * three on/off flags for title, price and publishing. Every field in ResultDTO is a boxed Integer
 * or a String, so any key missing from the JSON leaves that field null rather than 0 or empty.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 系统识别的订单任务：titleEnabled/priceEnabled/pubEnabled 为 1 时启用。
 */
public class SystemTaskEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public void setResult(ResultDTO Result) {
        this.Result = Result;
    }

    public static class ResultDTO implements Serializable {

        @SerializedName("levelType")
        private Integer levelType;
        /**
         * newTitle, editTitle and proTitle are independent strings; any of them may be null, so
         * guard before calling methods on them.
         */
        @SerializedName("newTitle")
        private String newTitle;
        @SerializedName("editTitle")
        private String editTitle;
        @SerializedName("proTitle")
        private String proTitle;
        /**
         * Each flag is checked against 1; use Integer.valueOf(1).equals(flag) or a null test
         * first, because flag == 1 unboxes and throws a NullPointerException when the key was
         * missing. Only 1 enables a part; 0, null or any other value leaves it off.
         */
        @SerializedName("titleEnabled")
        private Integer titleEnabled;
        @SerializedName("priceEnabled")
        private Integer priceEnabled;
        @SerializedName("pubEnabled")
        private Integer pubEnabled;

        public Integer getLevelType() {
            return levelType;
        }

        public void setLevelType(Integer levelType) {
            this.levelType = levelType;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public void setNewTitle(String newTitle) {
            this.newTitle = newTitle;
        }

        public String getEditTitle() {
            return editTitle;
        }

        public void setEditTitle(String editTitle) {
            this.editTitle = editTitle;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public Integer getTitleEnabled() {
            return titleEnabled;
        }

        public void setTitleEnabled(Integer titleEnabled) {
            this.titleEnabled = titleEnabled;
        }

        public Integer getPriceEnabled() {
            return priceEnabled;
        }

        public void setPriceEnabled(Integer priceEnabled) {
            this.priceEnabled = priceEnabled;
        }

        public Integer getPubEnabled() {
            return pubEnabled;
        }

        public void setPubEnabled(Integer pubEnabled) {
            this.pubEnabled = pubEnabled;
        }

    }

}
