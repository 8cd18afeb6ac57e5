/*
 * Holds a response made of a return code, a message and a list of per-game publisher statistics:
 * score, published and settled counts, settle rate, registration days, remark and comment. Fields
 * are private and have no setters, so only code that writes fields directly can fill them.
 */
package com.ixdador.platform.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class GoodPublisherEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * getResult returns null if this field was never filled.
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

    public static class ResultBean implements Serializable{

        private int GameID;
        private int Score;
        private int PubCount;
        private int SettleCount;
        private int SettleRate;
        private int RegDay;
        private String Remark;
        private String Comment;

        public int getGameID() {
            return GameID;
        }

        public int getRegDay() {
            return RegDay;
        }

        public int getPubCount() {
            return PubCount;
        }

        public int getSettleCount() {
            return SettleCount;
        }

        public int getSettleRate() {
            return SettleRate;
        }

        public int getScore() {
            return Score;
        }

        public String getRemark() {
            return Remark;
        }

        public String getComment() {
            return Comment;
        }
    }
}
