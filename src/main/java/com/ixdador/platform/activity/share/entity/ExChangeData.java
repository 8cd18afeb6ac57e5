/*
 * Gson model of a response envelope whose Result list carries exchangeable items, which
 * TicketAdapter and WeekAdapter bind one per row. Each @SerializedName repeats its field's name,
 * which pins the JSON key so that renaming the Java field does not change parsing. ReturnCode and
 * Message are only stored here, and callers decide whether a response succeeded.
 */
package com.ixdador.platform.activity.share.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExChangeData {

    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Declared as Object, so Gson fills it in its generic form: a map for a JSON object, a list
     * for an array, a Double for a number or a String. The caller must cast the value.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * The field and the nested class are both named Result; Java keeps type names and field names
     * apart, so List<Result> refers to the nested class.
     */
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

    /**
     * One exchangeable item. The adapters read Name, Pic and Value1 and pass the whole object back
     * when its button is tapped.
     */
    public static class Result {
        @SerializedName("Id")
        private int Id;
        /**
         * WeekAdapter checks Name for card-type substrings and splits it on commas, so there it
         * needs a second piece. TicketAdapter shows Name whole.
         */
        @SerializedName("Name")
        private String Name;
        /**
         * A null or empty Pic makes both adapters use bundled images instead of a Glide load.
         */
        @SerializedName("Pic")
        private String Pic;
        @SerializedName("Type")
        private int Type;
        @SerializedName("ActivityGroupId")
        private int ActivityGroupId;
        /**
         * Value1 is stored as a String, but both adapters parse it with Integer.parseInt as the
         * item's cost. The server must therefore send a plain integer such as "30"; a decimal or
         * empty string throws NumberFormatException during binding.
         */
        @SerializedName("Value")
        private String Value;
        @SerializedName("Value1")
        private String Value1;
        @SerializedName("Value2")
        private String Value2;
        @SerializedName("TimeType")
        private int TimeType;
        @SerializedName("Status")
        private int Status;
        @SerializedName("Sort")
        private int Sort;
        /**
         * Describe, UpdateID, UpdateDate and ValueType are untyped Object fields with the same
         * generic Gson mapping as Result1. A numeric UpdateID, for example, arrives as a Double,
         * not an int.
         */
        @SerializedName("Describe")
        private Object Describe;
        @SerializedName("CreateID")
        private int CreateID;
        /**
         * CreateDate is kept as a raw string and never parsed in this class.
         */
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("UpdateID")
        private Object UpdateID;
        @SerializedName("UpdateDate")
        private Object UpdateDate;
        @SerializedName("ValueType")
        private Object ValueType;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getActivityGroupId() {
            return ActivityGroupId;
        }

        public void setActivityGroupId(int ActivityGroupId) {
            this.ActivityGroupId = ActivityGroupId;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getValue1() {
            return Value1;
        }

        public void setValue1(String Value1) {
            this.Value1 = Value1;
        }

        public String getValue2() {
            return Value2;
        }

        public void setValue2(String Value2) {
            this.Value2 = Value2;
        }

        public int getTimeType() {
            return TimeType;
        }

        public void setTimeType(int TimeType) {
            this.TimeType = TimeType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public Object getDescribe() {
            return Describe;
        }

        public void setDescribe(Object Describe) {
            this.Describe = Describe;
        }

        public int getCreateID() {
            return CreateID;
        }

        public void setCreateID(int CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(Object UpdateID) {
            this.UpdateID = UpdateID;
        }

        public Object getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(Object UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public Object getValueType() {
            return ValueType;
        }

        public void setValueType(Object ValueType) {
            this.ValueType = ValueType;
        }
    }
}
