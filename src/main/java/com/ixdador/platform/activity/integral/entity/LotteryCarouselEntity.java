/*
 * Holds a response listing carousel items, each made of an icon URL, a UID and a memo string.
 * Every field has a getter and a setter, and there are no serialization annotations, so any
 * name-based mapping uses the field names exactly as written.
 */
package com.ixdador.platform.activity.integral.entity;

import java.util.List;

public class LotteryCarouselEntity {
    /**
     * A primitive int, so a missing code reads as 0 rather than null.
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

    public static class ResultBean {
        /**
         * Fields are declared both above and below the accessors; in Java, declaration order has
         * no effect on access or on name-based mapping.
         */
        private String IconUrl;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        private String UID;
        private String Memo;

        @Override
        public String toString() {
            // Prints all three strings in quotes; a null field appears as 'null'.
            final StringBuilder sb = new StringBuilder("LotteryCarouselEntity{");
            sb.append("IconUrl='").append(IconUrl).append('\'');
            sb.append(", UID='").append(UID).append('\'');
            sb.append(", Memo='").append(Memo).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
