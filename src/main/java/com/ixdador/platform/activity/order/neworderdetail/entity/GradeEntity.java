/*
 * Holds a return code, a message and a list of score records, each with a score, a type, a
 * creation date and a comment.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;
import java.util.List;

public class GradeEntity implements Serializable {


    /**
     * ReturnCode is a primitive int, so it reads 0 when nothing writes it.
     */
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

        /**
         * All four fields start as empty strings, so the getters return "" rather than null unless
         * something overwrites a field with null.
         */
        private String Score = "";
        private String Type = "";
        private String CreateDate = "";
        private String Comment = "";

        @Override
        public String toString() {
            // Lists every field in declaration order with each value in quotes, for logging; a
            // null field prints as null.
            return "ResultBean{" +
                    "Score='" + Score + '\'' +
                    ", Type='" + Type + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Comment='" + Comment + '\'' +
                    '}';
        }

        public String getScore() {
            return Score;
        }


        public String getType() {
            return Type;
        }


        public String getCreateDate() {
            return CreateDate;
        }


        public String getComment() {
            return Comment;
        }

    }
}
