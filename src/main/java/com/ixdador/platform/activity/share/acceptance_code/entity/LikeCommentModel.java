/*
 * A Gson model for a reward-record reply, in which ReturnCode and Message wrap a Result holding a
 * record table and a one-row total table. Table1 arrives as a list, so reading the total means
 * taking its first element. Either list stays null when its key is absent from the JSON.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 赞赏记录的返回：Result.Table 为记录，Result.Table1[0].Total 为总数
 */
public class LikeCommentModel implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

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

    public ResultDTO getResult() {
        return Result;
    }

    public void setResult(ResultDTO Result) {
        this.Result = Result;
    }

    /**
     * It is Serializable like its parent, so the whole reply can travel inside a Bundle or an
     * Intent.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Table")
        private List<TableDTO> Table;
        @SerializedName("Table1")
        private List<Table1DTO> Table1;

        public List<TableDTO> getTable() {
            return Table;
        }

        public void setTable(List<TableDTO> Table) {
            this.Table = Table;
        }

        public List<Table1DTO> getTable1() {
            return Table1;
        }

        public void setTable1(List<Table1DTO> Table1) {
            this.Table1 = Table1;
        }

        /**
         * 一个赞赏的人
         */
        public static class TableDTO implements Serializable {
            /**
             * The JSON key UserID maps to the field UserId; the annotation, not the field name,
             * has to match the server.
             */
            @SerializedName("UserID")
            private int UserId;
            @SerializedName("Nickname")
            private String Nickname;
            @SerializedName("IconUrl")
            private String IconUrl;
            /**
             * A whole-number count; a fractional JSON value fails Gson parsing for an int field.
             */
            @SerializedName("Number")
            private int Number;//赞赏数量

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getNickname() {
                return Nickname;
            }

            public void setNickname(String Nickname) {
                this.Nickname = Nickname;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
            }

            public int getNumber() {
                return Number;
            }

            public void setNumber(int Number) {
                this.Number = Number;
            }
        }

        public static class Table1DTO implements Serializable {
            /**
             * Gson leaves this at 0 when Total is absent from the row.
             */
            @SerializedName("Total")
            private int Total;//总条数

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }
        }
    }
}
