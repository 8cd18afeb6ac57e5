/*
 * Response model with a return code, a message, an untyped Result1 value and a list of level
 * records, with a getter and setter for every field. Unlike NewUserLevelBean it is not
 * Serializable, so it cannot be passed as a Serializable extra in an Intent or Bundle.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

import java.util.List;

public class UpWeekData {

    private int ReturnCode;
    private String Message;
    /**
     * Result1 is typed Object, so callers must check its runtime type before casting it.
     */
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

    /**
     * Stores the given list reference itself, without copying, so later changes to that list show
     * through getResult.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Static nested, so instances exist without an enclosing UpWeekData. Compared with
     * NewUserLevelBean's record it lacks RecommendPubCount.
     */
    public static class ResultBean {

        private int HasRights;
        private int RegDay;
        private int IsSpecial;
        private String HighSpecial;
        private String HighNormal;
        private String Comment;
        private int PowerLevel;
        private String MiddleNormal;
        private String MiddleSpecial;
        private int AcceptCount;
        private int SettleCount;
        /**
         * A double, so a fractional amount such as 12.5 is kept whole. NewUserLevelBean's int
         * SettleBal cannot hold it.
         */
        private double SettleBal;
        private int ToalCount;
        private int NoEffectCount;
        private int AutomaticAcceptCount;

        public int getAutomaticAcceptCount() {
            return AutomaticAcceptCount;
        }

        /**
         * The parameter shadows the field, so this. is what makes the assignment reach the field.
         * Without it, the parameter would be assigned to itself.
         */
        public void setAutomaticAcceptCount(int AutomaticAcceptCount) {
            this.AutomaticAcceptCount = AutomaticAcceptCount;
        }

        public int getToalCount() {
            return ToalCount;
        }

        public void setToalCount(int ToalCount) {
            this.ToalCount = ToalCount;
        }

        public int getSettleCount() {
            return SettleCount;
        }

        public void setSettleCount(int SettleCount) {
            this.SettleCount = SettleCount;
        }

        public double getSettleBal() {
            return SettleBal;
        }

        public void setSettleBal(double SettleBal) {
            this.SettleBal = SettleBal;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int AcceptCount) {
            this.AcceptCount = AcceptCount;
        }

        public int getIsSpecial() {
            return IsSpecial;
        }

        public void setIsSpecial(int IsSpecial) {
            this.IsSpecial = IsSpecial;
        }

        public int getHasRights() {
            return HasRights;
        }

        public void setHasRights(int HasRights) {
            this.HasRights = HasRights;
        }

        public int getRegDay() {
            return RegDay;
        }

        public void setRegDay(int RegDay) {
            this.RegDay = RegDay;
        }

        public String getMiddleNormal() {
            return MiddleNormal;
        }

        public void setMiddleNormal(String MiddleNormal) {
            this.MiddleNormal = MiddleNormal;
        }

        public String getHighNormal() {
            return HighNormal;
        }

        public void setHighNormal(String HighNormal) {
            this.HighNormal = HighNormal;
        }

        public String getMiddleSpecial() {
            return MiddleSpecial;
        }

        public void setMiddleSpecial(String MiddleSpecial) {
            this.MiddleSpecial = MiddleSpecial;
        }

        public String getHighSpecial() {
            return HighSpecial;
        }

        public void setHighSpecial(String HighSpecial) {
            this.HighSpecial = HighSpecial;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public int getNoEffectCount() {
            return NoEffectCount;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment already reaches the field.
         */
        public void setNoEffectCount(int noEffectCount) {
            NoEffectCount = noEffectCount;
        }
    }
}
