/*
 * Serializable holder for a page of frozen-money records: a record count and a list of items. Each
 * item has a serial number, comment, freeze and unfreeze dates, related serial number, amount,
 * freeze type and status. Each item also carries a showMonth flag and a month text besides the
 * record fields; these start as false and the empty string.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class FrozenBean implements Serializable {

    /**
     * Stored apart from the list, so nothing here keeps it equal to the list's size.
     */
    private int RecordCount;
    private List<UserMoneyFreezeListBean> UserMoneyFreezeList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<UserMoneyFreezeListBean> getUserMoneyFreezeList() {
        return UserMoneyFreezeList;
    }

    public void setUserMoneyFreezeList(List<UserMoneyFreezeListBean> UserMoneyFreezeList) {
        this.UserMoneyFreezeList = UserMoneyFreezeList;
    }

    /**
     * Must stay Serializable too, since serializing the outer object also writes every list item.
     */
    public static class UserMoneyFreezeListBean implements Serializable {
        private boolean showMonth = false;
        private String month = "";
        private String SerialNo;
        private String Comment;
        private String FreezeDate;
        private String RelaSerialNo;
        /**
         * Held as an int, so only whole amounts fit, unlike the double used in FreezeBean.
         */
        private int FreezeBal;
        private int FreezeType;
        private String UnFreezeDate;
        private int Status;

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public int getFreezeType() {
            return FreezeType;
        }

        public void setFreezeType(int freezeType) {
            FreezeType = freezeType;
        }

        public int getFreezeBal() {
            return FreezeBal;
        }

        public void setFreezeBal(int FreezeBal) {
            this.FreezeBal = FreezeBal;
        }

        public String getFreezeDate() {
            return FreezeDate;
        }

        public void setFreezeDate(String FreezeDate) {
            this.FreezeDate = FreezeDate;
        }

        public String getUnFreezeDate() {
            return UnFreezeDate;
        }

        public void setUnFreezeDate(String unFreezeDate) {
            UnFreezeDate = unFreezeDate;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
