/*
 * Holds a response whose payload is a list of activity entries. Nothing in the class assigns any
 * field and only getters are declared, so values must be written by reflection, matching the
 * capitalised field names.
 */
package com.ixdador.platform.fragment.entity;

import java.io.Serializable;
import java.util.List;

public class IndextActivityEntity implements Serializable {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {

        private int ID;
        private int Type;
        private String Title;
        private String Content;
        private String ImageUrl;
        private String LinkUrl1;
        /**
         * StartDate, EndDate and CreateDate stay raw strings; no parsing, and no check that the
         * start comes before the end, happens here.
         */
        private String StartDate;
        private String EndDate;
        private String CreateDate;
        /**
         * Enable is a primitive boolean read through isEnable, so it reads false whenever no value
         * was written.
         */
        private boolean Enable;
        private int IsNew;

        public int getID() {
            return ID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public boolean isEnable() {
            return Enable;
        }

        public int getType() {
            return Type;
        }

        public int getIsNew() {
            return IsNew;
        }
    }
}
