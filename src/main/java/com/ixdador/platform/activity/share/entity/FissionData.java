/*
 * Gson model of a response with three typed payloads. Result1 is a single object holding a url and
 * a KouLing string, Result is a list of user entries, and Result2 is a list of type, text and num
 * triples. ReturnCode and Message are stored but not acted on here.
 */
package com.ixdador.platform.activity.share.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FissionData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Result1 is typed here, unlike in ExChangeData, so a JSON array or string under this key
     * makes parsing fail with a JsonSyntaxException instead of arriving as a generic value.
     */
    @SerializedName("Result1")
    private Result1 Result1;
    @SerializedName("Result")
    private List<Result> Result;
    @SerializedName("Result2")
    private List<Result2> Result2;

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

    public Result1 getResult1() {
        return Result1;
    }

    public void setResult1(Result1 Result1) {
        this.Result1 = Result1;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public List<Result2> getResult2() {
        return Result2;
    }

    public void setResult2(List<Result2> Result2) {
        this.Result2 = Result2;
    }

    public static class Result1 {

        /**
         * The keys are lowercase url and mixed-case KouLing, and the annotations match them
         * exactly.
         */
        @SerializedName("url")
        private String url;
        @SerializedName("KouLing")
        private String KouLing;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getKouLing() {
            return KouLing;
        }

        public void setKouLing(String KouLing) {
            this.KouLing = KouLing;
        }
    }

    public static class Result {
        private int IsCompleted;

        @SerializedName("UserId")
        private int UserId;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        @SerializedName("Status")
        private int Status;
        /**
         * CreateDate is an int in this class, unlike the String dates elsewhere. Gson accepts a
         * JSON number or a numeric string here, and a formatted date string makes parsing fail.
         */
        @SerializedName("CreateDate")
        private int CreateDate;



        public int getIsCompleted() {
            return IsCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            IsCompleted = isCompleted;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }
    }

    public static class Result2 {
        /**
         * The keys are lowercase type, text and num. Because num is an int, a fractional JSON
         * number such as 1.5 makes parsing fail.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("text")
        private String text;
        @SerializedName("num")
        private int num;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
