/*
 * Models a JSON reply whose Result key is one object holding two strings keyed Result and
 * GameResult, so the JSON nests a Result inside a Result. Gson fills both levels from the
 * @SerializedName keys. A missing outer Result leaves getResult null, and an array there makes
 * parsing throw.
 */
package com.ixdador.platform.bean;

import com.google.gson.annotations.SerializedName;

public class ZeroOrderData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private Result Result;
    @SerializedName("Result1")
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

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public static class Result {

        /**
         * Reached as getResult().getResult(): the outer call returns the nested object, and this
         * field holds its string.
         */
        @SerializedName("Result")
        private String Result;
        @SerializedName("GameResult")
        private String GameResult;

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getGameResult() {
            return GameResult;
        }

        public void setGameResult(String GameResult) {
            this.GameResult = GameResult;
        }
    }
}
