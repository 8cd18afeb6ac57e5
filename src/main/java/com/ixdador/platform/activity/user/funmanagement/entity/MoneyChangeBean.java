/*
 * Serializable page of money-change records: a record count and a list of MoneyChangeListBean
 * items. Each item holds the change date, type, balance, related serial number and comment as
 * text. It also holds three extra fields, showMonth, Synthesis and month, which start as false,
 * false and empty. toString prints all eight item fields on one line.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class MoneyChangeBean implements Serializable {

    private int RecordCount;
    private List<MoneyChangeListBean> MoneyChangeList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<MoneyChangeListBean> getMoneyChangeList() {
        return MoneyChangeList;
    }

    public void setMoneyChangeList(List<MoneyChangeListBean> MoneyChangeList) {
        this.MoneyChangeList = MoneyChangeList;
    }

    public static class MoneyChangeListBean implements Serializable {

        /**
         * Package-private and declared before the record fields; where fields are declared has no
         * effect on behavior.
         */
        boolean showMonth = false;
        boolean Synthesis = false;
        String month="";
        /**
         * Lists all eight item fields, so a field added later must be added here too, or the
         * output will leave it out.
         */
        @Override
        public String toString() {
            return "MoneyChangeListBean{" +
                    "ChangeDate='" + ChangeDate + '\'' +
                    ", ChangeType='" + ChangeType + '\'' +
                    ", ChangeBal='" + ChangeBal + '\'' +
                    ", RelaSerialNo='" + RelaSerialNo + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", showMonth=" + showMonth +
                    ", Synthesis=" + Synthesis +
                    ", month='" + month + '\'' +
                    '}';
        }

        public boolean isSynthesis() {
            return Synthesis;
        }

        public void setSynthesis(boolean synthesis) {
            Synthesis = synthesis;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }


        private String ChangeDate;
        private String ChangeType;
        /**
         * The balance is kept as text, so sorting or summing needs parsing first.
         */
        private String ChangeBal;
        private String RelaSerialNo;
        private String Comment;

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String ChangeDate) {
            this.ChangeDate = ChangeDate;
        }

        public String getChangeType() {
            return ChangeType;
        }

        public void setChangeType(String ChangeType) {
            this.ChangeType = ChangeType;
        }

        public String getChangeBal() {
            return ChangeBal;
        }

        public void setChangeBal(String ChangeBal) {
            this.ChangeBal = ChangeBal;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
