/*
 * Parses a server reply listing gifts: a return code, a message and a list of Result entries, one
 * per gift, each bound to capitalised JSON keys through SerializedName. Gson builds the list while
 * parsing; if the reply has no Result key the list stays null, and an empty JSON array gives an
 * empty list. Each entry carries a name, type, diamond count, image address, sort value, status,
 * effect and remark text, timing numbers, level, label and creation date. It also carries a Check
 * flag that callers can flip after parsing.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftData implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * The field and the nested class share the name Result; List<Result> refers to the nested
     * class, not to this field.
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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * Serializable so that a GiftData, whose list holds these entries, can pass through Java
     * serialization; a non-serializable entry would raise NotSerializableException.
     */
    public static class Result implements Serializable{
        @SerializedName("Id")
        private int Id;
        @SerializedName("GiftName")
        private String GiftName;
        @SerializedName("GiftType")
        private int GiftType;
        @SerializedName("DiamondsNumber")
        private int DiamondsNumber;
        @SerializedName("ImgUrl")
        private String ImgUrl;
        /**
         * Sort and Status are kept as raw ints; nothing here orders the list by Sort or filters it
         * by Status.
         */
        @SerializedName("Sort")
        private int Sort;
        @SerializedName("Status")
        private int Status;
        @SerializedName("SpecialEffects")
        private String SpecialEffects;
        @SerializedName("Remarks")
        private String Remarks;
        /**
         * Duration and Seconds are separate ints read from their own keys; neither is derived from
         * the other here.
         */
        @SerializedName("Duration")
        private int Duration;
        @SerializedName("ExchangeGiftNumber")
        private int ExchangeGiftNumber;
        @SerializedName("Level")
        private int Level;
        @SerializedName("Label")
        private String Label;
        @SerializedName("Seconds")
        private int Seconds;
        @SerializedName("Specifications")
        private int Specifications;
        /**
         * Kept as the raw JSON string; no date parsing happens in this class.
         */
        @SerializedName("CreateDate")
        private String CreateDate;
        /**
         * The Check accessors sit above the field they use; position in the class body does not
         * matter in Java.
         */
        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean check) {
            Check = check;
        }

        /**
         * Read from the key Check if the reply has it, otherwise left false; setCheck lets a
         * caller mark or unmark the entry afterwards.
         */
        @SerializedName("Check")
        private boolean Check;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getGiftName() {
            return GiftName;
        }

        public void setGiftName(String GiftName) {
            this.GiftName = GiftName;
        }

        public int getGiftType() {
            return GiftType;
        }

        public void setGiftType(int GiftType) {
            this.GiftType = GiftType;
        }

        public int getDiamondsNumber() {
            return DiamondsNumber;
        }

        public void setDiamondsNumber(int DiamondsNumber) {
            this.DiamondsNumber = DiamondsNumber;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getSpecialEffects() {
            return SpecialEffects;
        }

        public void setSpecialEffects(String SpecialEffects) {
            this.SpecialEffects = SpecialEffects;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getExchangeGiftNumber() {
            return ExchangeGiftNumber;
        }

        public void setExchangeGiftNumber(int ExchangeGiftNumber) {
            this.ExchangeGiftNumber = ExchangeGiftNumber;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public int getSeconds() {
            return Seconds;
        }

        public void setSeconds(int Seconds) {
            this.Seconds = Seconds;
        }

        public int getSpecifications() {
            return Specifications;
        }

        public void setSpecifications(int Specifications) {
            this.Specifications = Specifications;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
