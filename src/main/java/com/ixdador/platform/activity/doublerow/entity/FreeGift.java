/*
 * Parses a server reply carrying a return code, a message, a Result object with a give-away count
 * and an untyped Result1, each field bound to its capitalised JSON key.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

public class FreeGift {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * The field and the nested class share the name Result; in type positions Java resolves it to
     * the nested class below.
     */
    @SerializedName("Result")
    private Result Result;
    /**
     * The Object type keeps whatever JSON value arrives under Result1.
     */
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
        @SerializedName("GiveAwayCount")
        private int GiveAwayCount;

        public int getGiveAwayCount() {
            return GiveAwayCount;
        }

        public void setGiveAwayCount(int GiveAwayCount) {
            this.GiveAwayCount = GiveAwayCount;
        }
    }
}
