/*
 * Holds a record count and a list of UserWithdrawListBean rows, each describing one withdrawal
 * with amount, fee, bank details, dates, status and comment. Both classes implement Serializable,
 * so the whole bean can be serialized when the list it holds is a serializable List. RecordCount
 * is set separately from the list, and nothing here keeps it equal to the list's size.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户提现明细
 */

public class WithdrawalsDetailsBean implements Serializable {

    private int RecordCount;
    /**
     * Null until set; the getter returns the stored list reference itself.
     */
    private List<UserWithdrawListBean> UserWithdrawList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<UserWithdrawListBean> getUserWithdrawList() {
        return UserWithdrawList;
    }

    public void setUserWithdrawList(List<UserWithdrawListBean> UserWithdrawList) {
        this.UserWithdrawList = UserWithdrawList;
    }

    /**
     * Static, so serializing a row does not pull in an enclosing WithdrawalsDetailsBean.
     */
    public static class UserWithdrawListBean implements Serializable {

        private String SerialNo;
        /**
         * Amount and fee are doubles, so decimal values are held as binary floating point and can
         * show rounding when added.
         */
        private double Bal;
        private double Fee;
        private int BankID;
        /**
         * Bank fields are plain strings with no format checks; any of them may be null until set.
         */
        private String BankUser;
        private String BankAcc;
        private String BankAddr;
        /**
         * Apply, predicted and remit dates are stored as text and are not parsed here.
         */
        private String ApplyDate;
        private String PredictDate;
        private String BankSerialNo;
        private String RemitDate;
        /**
         * Status codes are not interpreted anywhere in this class.
         */
        private int Status;
        private String Comment;
        /**
         * showMonth, month and isbub start as false, an empty string and false, and change only
         * through their setters.
         */
        private boolean showMonth = false;
        private String month = "";
        /**
         * Package access, unlike the private fields above, so same-package code can read and write
         * it directly.
         */
        boolean isbub = false;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public boolean isIsbub() {
            return isbub;
        }

        public void setIsbub(boolean isbub) {
            this.isbub = isbub;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public double getBal() {
            return Bal;
        }

        public void setBal(int Bal) {
            this.Bal = Bal;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double Fee) {
            this.Fee = Fee;
        }

        public int getBankID() {
            return BankID;
        }

        public void setBankID(int BankID) {
            this.BankID = BankID;
        }

        public String getBankUser() {
            return BankUser;
        }

        public void setBankUser(String BankUser) {
            this.BankUser = BankUser;
        }

        public String getBankAcc() {
            return BankAcc;
        }

        public void setBankAcc(String BankAcc) {
            this.BankAcc = BankAcc;
        }

        public String getBankAddr() {
            return BankAddr;
        }

        public void setBankAddr(String BankAddr) {
            this.BankAddr = BankAddr;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public void setApplyDate(String ApplyDate) {
            this.ApplyDate = ApplyDate;
        }

        public String getPredictDate() {
            return PredictDate;
        }

        public void setPredictDate(String PredictDate) {
            this.PredictDate = PredictDate;
        }

        public String getBankSerialNo() {
            return BankSerialNo;
        }

        public void setBankSerialNo(String BankSerialNo) {
            this.BankSerialNo = BankSerialNo;
        }

        public String getRemitDate() {
            return RemitDate;
        }

        public void setRemitDate(String RemitDate) {
            this.RemitDate = RemitDate;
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
