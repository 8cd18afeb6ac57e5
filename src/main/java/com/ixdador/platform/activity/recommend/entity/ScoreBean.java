/*
 * Holds a score-history response whose Result rows carry a serial number, score, update date,
 * remark and px. ScoreAdapter shows the serial number, the date and the score.
 */
package com.ixdador.platform.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class ScoreBean implements Serializable {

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

        private String SerialNo;
        /**
         * A double, so ScoreAdapter prints it with a decimal point, e.g. 3 as 3.0.
         */
        private double Score;
        /**
         * A string that reaches the view unchanged; no date parsing happens here.
         */
        private String UpdateDate;
        private String Remark;
        private int px;

        public int getPx() {
            return px;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public double getScore() {
            return Score;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
