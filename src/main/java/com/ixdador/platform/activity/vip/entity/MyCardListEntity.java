/*
 * Gson model of a card list response, made up of a return code, a message and a list of owned
 * cards. Each ResultDTO maps the server fields for one card. It also carries two unannotated
 * fields, explain and itemType, which Gson matches by their own names and which setters can change
 * after parsing.
 */
package com.ixdador.platform.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCardListEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;

    /**
     * The getters sit above the fields they return; field order in Java does not affect them.
     */
    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    /**
     * One card entry. Every boxed field is null when its key is missing from the JSON.
     */
    public static class ResultDTO implements Serializable {
        /**
         * The key is "ID" in capitals. Gson matches names exactly, so a key spelled "Id" would
         * leave this null.
         */
        @SerializedName("ID")
        private Integer id;
        @SerializedName("BuyID")
        private Integer BuyID;
        @SerializedName("UserID")
        private Integer UserID;
        @SerializedName("CardType")
        private Integer CardType;
        @SerializedName("Type")
        private Integer Type;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("EndDate")
        private String EndDate;
        /**
         * A second end-date string next to EndDate, kept exactly as sent.
         */
        @SerializedName("EndDate1")
        private String EndDate1;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        /**
         * Declared after its accessors, yet still mapped from the "Title" key.
         */
        @SerializedName("Title")
        private String Title;

        public String getEndDate1() {
            return EndDate1;
        }

        public void setEndDate1(String endDate1) {
            EndDate1 = endDate1;
        }

        @SerializedName("Status")
        private Integer Status;
        @SerializedName("UpdateDate")
        private String UpdateDate;
        @SerializedName("RelaSerialNo")
        private String RelaSerialNo;
        /**
         * An Integer here, so a value Gson cannot read as an integer makes parsing fail.
         * CardSetingEntity keeps its Stamp as a string.
         */
        @SerializedName("Stamp")
        private Integer Stamp;
        @SerializedName("Instructions")
        private String Instructions;
        /**
         * Starts as an empty string, so getState returns "" rather than null when the key is
         * absent. An explicit JSON null still overwrites it with null.
         */
        @SerializedName("State")
        private String State = "";
        @SerializedName("Channels")
        private Integer Channels;
        /**
         * Defaults to false and changes through setExplain or a JSON key named explain.
         */
        private boolean explain = false;
        /**
         * Defaults to 0 when neither the JSON nor setItemType sets it.
         */
        private int itemType;

        public boolean isExplain() {
            return explain;
        }

        public void setExplain(boolean explain) {
            this.explain = explain;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getInstructions() {
            return Instructions;
        }

        public Integer getId() {
            return id;
        }

        public Integer getBuyID() {
            return BuyID;
        }

        public Integer getUserID() {
            return UserID;
        }

        public Integer getCardType() {
            return CardType;
        }

        public Integer getType() {
            return Type;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public Integer getStatus() {
            return Status;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }


        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public Integer getStamp() {
            return Stamp;
        }


        public String getState() {
            return State;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setBuyID(Integer buyID) {
            BuyID = buyID;
        }

        public void setUserID(Integer userID) {
            UserID = userID;
        }

        public void setCardType(Integer cardType) {
            CardType = cardType;
        }

        public void setType(Integer type) {
            Type = type;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public void setStatus(Integer status) {
            Status = status;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public void setRelaSerialNo(String relaSerialNo) {
            RelaSerialNo = relaSerialNo;
        }


        public void setStamp(Integer stamp) {
            Stamp = stamp;
        }

        public void setState(String state) {
            State = state;
        }


        public void setInstructions(String instructions) {
            Instructions = instructions;
        }


        public Integer getChannels() {
            return Channels;
        }

        public void setChannels(Integer channels) {
            Channels = channels;
        }


    }

}
