/*
 * Gson model of the training-gold record response, nested three levels: an envelope with return
 * code and message, a ResultDTO holding two lists, and the row types inside those lists. The count
 * travels in its own list, so reading it means going from Result to Table1 to element 0. Any step
 * can be null or empty when the server omits a key or returns no rows. All mapping goes through
 * the SerializedName keys, so those strings must match the JSON.
 */
package com.ixdador.platform.activity.share.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 练级金记录（selectTrainingGoldRecordList）的返回：Result.Table 为记录，Result.Table1[0].Total 为总数
 */
public class TrainingData implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the response carries no Result object; check it before reading either table.
     */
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
     * Holds both lists; each stays null when its key is absent from the JSON.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Table")
        private List<TableDTO> Table;
        /**
         * Expected to hold one element; an empty list makes get(0) throw
         * IndexOutOfBoundsException.
         */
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
         * 一条记录：Type 1-4 为记录类型
         */
        public static class TableDTO implements Serializable {
            /**
             * Kept beside TypeStr, which holds the text for the same record.
             */
            @SerializedName("Type")
            private int Type;
            @SerializedName("TypeStr")
            private String TypeStr;//类型说明
            /**
             * Signed: -20 means 20 was spent, so display code must not assume a positive amount.
             */
            @SerializedName("ChangeBal")
            private int ChangeBal;//变动金额，负数为支出
            @SerializedName("CreateDate")
            private String CreateDate;
            @SerializedName("NickName")
            private String NickName;//好友昵称

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getTypeStr() {
                return TypeStr;
            }

            public void setTypeStr(String TypeStr) {
                this.TypeStr = TypeStr;
            }

            public int getChangeBal() {
                return ChangeBal;
            }

            public void setChangeBal(int ChangeBal) {
                this.ChangeBal = ChangeBal;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }
        }

        public static class Table1DTO implements Serializable {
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
