/*
 * Holds one parsed reply whose typed payload is a list of rows, each with only a RowNumber, next
 * to the return code, message and two untyped extra results. Gson binds each field through its
 * annotated key.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoZone3 {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Object-typed, so Gson stores the generic form of whatever JSON arrives, such as a map, a
     * list or a Double. Callers must check the type before casting.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    @SerializedName("Result")
    private List<Result> Result;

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

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result {

        /**
         * An absent key leaves RowNumber at 0.
         */
        @SerializedName("RowNumber")
        private int RowNumber;

        public int getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(int RowNumber) {
            this.RowNumber = RowNumber;
        }
    }
}
