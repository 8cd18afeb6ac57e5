/*
 * Response model holding a return code, a message and a list of level records with counts and text
 * fields describing a user's level state. The classes have no constructors taking values and
 * nearly no setters, so their values must come from reflection-based filling keyed on the exact
 * field names. Every count is a primitive int, so an absent value reads as 0.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

import java.io.Serializable;
import java.util.List;

public class NewUserLevelBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Stays null unless filled, so callers iterating getResult() need a null check.
     */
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

    /**
     * This record has the same fields as UpWeekData.ResultBean plus RecommendPubCount. SettleBal
     * is an int here, so it cannot hold a fractional amount.
     */
    public static class ResultBean implements Serializable {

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
        private int SettleBal;
        private int ToalCount;
        private int NoEffectCount;
        private int AutomaticAcceptCount;
        private int RecommendPubCount;

        public int getAutomaticAcceptCount() {
            return AutomaticAcceptCount;
        }

        /**
         * This is the only setter in this class, so AutomaticAcceptCount is the one value code can
         * change after the object is filled.
         */
        public void setAutomaticAcceptCount(int automaticAcceptCount) {
            AutomaticAcceptCount = automaticAcceptCount;
        }

        public int getRecommendPubCount() {
            return RecommendPubCount;
        }

        public int getNoEffectCount() {
            return NoEffectCount;
        }

        /**
         * Returns ToalCount unchanged; the getter keeps the field's spelling.
         */
        public int getToalCount() {
            return ToalCount;
        }


        public int getSettleCount() {
            return SettleCount;
        }


        public int getSettleBal() {
            return SettleBal;
        }


        public int getPowerLevel() {
            return PowerLevel;
        }


        public int getAcceptCount() {
            return AcceptCount;
        }


        public int getIsSpecial() {
            return IsSpecial;
        }


        public int getHasRights() {
            return HasRights;
        }


        public int getRegDay() {
            return RegDay;
        }


        public String getMiddleNormal() {
            return MiddleNormal;
        }

        public String getHighNormal() {
            return HighNormal;
        }


        public String getMiddleSpecial() {
            return MiddleSpecial;
        }


        public String getHighSpecial() {
            return HighSpecial;
        }


        /**
         * Comment is one of several String fields here; like the others, it stays null when no
         * value was filled in.
         */
        public String getComment() {
            return Comment;
        }


    }
}
