/*
 * Holds one response as a return code, a message, an int Result1 and a list of ResultBean rows,
 * each row describing one balance change with serial numbers, user, change type, amount, date and
 * memo. Both classes only store and return values through getters and setters, with no checks, so
 * any field can be null or zero until it is set. ResultBean also keeps three fields with defaults,
 * month, showMonth and isbub, that other code can set on each row alongside the response data.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.util.List;

public class MoneyChangeBean2 {

    private int ReturnCode;
    private String Message;
    private int Result1;
    /**
     * Null until setResult is called; getResult hands back this same list reference, so changes
     * made through it change this bean.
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

    public int getResult1() {
        return Result1;
    }

    public void setResult1(int result1) {
        Result1 = result1;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Static, so rows can be created on their own without an enclosing MoneyChangeBean2 instance.
     */
    public static class ResultBean {

        /**
         * Starts as an empty string rather than null and, like showMonth and isbub, has package
         * access instead of private.
         */
        String month = "";
        private int Number;
        private String SerialNo;
        private int UserID;
        private int ChangeType;
        /**
         * The amount is kept as text; code that sums or compares amounts has to parse it first.
         */
        private String ChangeBal;
        /**
         * The date is kept as text; no format is enforced here.
         */
        private String ChangeDate;
        private String RelaSerialNo;
        private String MoneyName;
        private String MoneyType;
        private int TypeName;
        private String Memo;
        /**
         * Both flags start false and change only through their setters or through same-package
         * code.
         */
        boolean showMonth = false;
        boolean isbub = false;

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

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            Number = number;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getChangeType() {
            return ChangeType;
        }

        public void setChangeType(int changeType) {
            ChangeType = changeType;
        }

        public String getChangeBal() {
            return ChangeBal;
        }

        public void setChangeBal(String changeBal) {
            ChangeBal = changeBal;
        }

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String changeDate) {
            ChangeDate = changeDate;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String relaSerialNo) {
            RelaSerialNo = relaSerialNo;
        }

        public String getMoneyName() {
            return MoneyName;
        }

        public void setMoneyName(String moneyName) {
            MoneyName = moneyName;
        }

        public String getMoneyType() {
            return MoneyType;
        }

        public void setMoneyType(String moneyType) {
            MoneyType = moneyType;
        }

        public int getTypeName() {
            return TypeName;
        }

        public void setTypeName(int typeName) {
            TypeName = typeName;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public boolean isIsbub() {
            return isbub;
        }

        public void setIsbub(boolean isbub) {
            this.isbub = isbub;
        }


    }
}
