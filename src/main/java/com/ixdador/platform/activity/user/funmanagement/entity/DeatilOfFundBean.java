/*
 * Plain holder for a single fund-change response: a return code, a message, one ResultBean record
 * and an untyped Result1, each with a getter and setter and no logic. ResultBean carries one
 * change with its serial numbers, change type, dates, names, memo and amounts. No field has a key
 * annotation, so a name-matching mapper such as Gson by default needs keys spelled exactly as the
 * fields, capital first letters included.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

public class DeatilOfFundBean {

    /**
     * Stays 0 when never set, so a zero code cannot be told apart from a missing one.
     */
    private int ReturnCode;
    private String Message;
    private ResultBean Result;
    /**
     * Typed Object, so callers must check what it holds before casting it.
     */
    private Object Result1;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public static class ResultBean {

        private int UserID;
        private String SerialNo;
        private int ChangeType;
        /**
         * ChangeBal and SumBal keep amounts as text. Callers must parse them before any
         * arithmetic, and null or non-numeric text fails at that step.
         */
        private String ChangeBal;
        private String ApplyDate;
        private String ChangeDate;
        private String ExRelaSerialNo;
        private String RelaSerialNo;
        private String MoneyName;
        private String TypeName;
        private String ExSerialNo;
        private String Memo;
        private String SumBal;

        public int getUserID() {
            return UserID;
        }

        /**
         * The parameter differs from the field only in case, so the unqualified name on the left
         * is the field.
         */
        public void setUserID(int userID) {
            UserID = userID;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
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

        public String getApplyDate() {
            return ApplyDate;
        }

        public void setApplyDate(String ApplyDate) {
            this.ApplyDate = ApplyDate;
        }

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String ChangeDate) {
            this.ChangeDate = ChangeDate;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public String getMoneyName() {
            return MoneyName;
        }

        public void setMoneyName(String MoneyName) {
            this.MoneyName = MoneyName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getExSerialNo() {
            return ExSerialNo;
        }

        public void setExSerialNo(String ExSerialNo) {
            this.ExSerialNo = ExSerialNo;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getSumBal() {
            return SumBal;
        }

        public void setSumBal(String SumBal) {
            this.SumBal = SumBal;
        }

        public String getExRelaSerialNo() {
            return ExRelaSerialNo;
        }

        public void setExRelaSerialNo(String exRelaSerialNo) {
            ExRelaSerialNo = exRelaSerialNo;
        }
    }
}
