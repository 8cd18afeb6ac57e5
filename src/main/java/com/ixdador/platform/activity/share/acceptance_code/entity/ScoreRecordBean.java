/*
 * Gson model of a score-record response: a return code, a message and a list of ResultBean rows,
 * one per scored order. Gson fills each field through its SerializedName key, so the Java names
 * can change but the key strings must match the JSON exactly.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 评分记录（GetScoreTermList）的返回
 */
public class ScoreRecordBean implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Has no initialiser, so it stays null when the JSON has no Result key; check it before
     * iterating.
     */
    @SerializedName("Result")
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

    public static class ResultBean implements Serializable {
        @SerializedName("Serialno")
        private String Serialno;//订单号
        @SerializedName("Createdate")
        private String Createdate;
        /**
         * Held as text, so any numeric use needs parsing by the caller.
         */
        @SerializedName("Score")
        private String Score;//评分
        /**
         * For example "A|10,B|5" splits on commas into two entries, and each entry splits on the
         * bar into a name and an amount.
         */
        @SerializedName("Comment")
        private String Comment;//逗号分隔的 名称|金额

        public String getSerialno() {
            return Serialno;
        }

        public void setSerialno(String Serialno) {
            this.Serialno = Serialno;
        }

        public String getCreatedate() {
            return Createdate;
        }

        public void setCreatedate(String Createdate) {
            this.Createdate = Createdate;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
