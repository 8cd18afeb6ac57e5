/*
 * Gson-mapped response envelope in which ReturnCode and Message sit beside a Result whose
 * RewardOrderModelList holds reward order models, each with a nested list of per-session number
 * entries. The outer two levels expose getters only, so their values come from deserialization,
 * while the inner models also have setters. Each RewardOrderModelListDTO mixes server fields with
 * client-side state (a check position, buy/add/check flags, custom content and a start value),
 * which starts from its initializers and is changed through setters. Lists are handed out by
 * reference, so a caller that edits one edits this response.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BountyEntity implements Serializable {

    /**
     * Boxed Integer, so it is null when the JSON has no ReturnCode, and unboxing it into an int
     * then throws NullPointerException.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("RewardOrderModelList")
        private List<RewardOrderModelListDTO> RewardOrderModelList;

        public List<RewardOrderModelListDTO> getRewardOrderModelList() {
            return RewardOrderModelList;
        }

        /**
         * Has an implicit no-argument constructor, so when Gson builds an instance the field
         * initializers below run first, and a field changes only if the JSON carries a matching
         * key.
         */
        public static class RewardOrderModelListDTO implements Serializable {

            /**
             * checkPos, isBuy, isAdd, cusContent, ischeck and IsStart carry no SerializedName, yet
             * Gson with default naming still binds them to JSON keys of the same spelling; without
             * such keys they keep 0, false, an empty string and -1.
             */
            private int checkPos = 0;
            @SerializedName("ID")
            private Integer id;
            @SerializedName("RewardMode")
            private Integer RewardMode;
            @SerializedName("Title")
            private String Title;
            /**
             * Primitive int, unlike the boxed fields around it, so a missing PriceMode key leaves
             * 0 rather than null and getPriceMode never returns null.
             */
            @SerializedName("PriceMode")
            private int PriceMode;
            @SerializedName("TaskType")
            private Integer TaskType;
            @SerializedName("IsNeedImg")
            private Integer IsNeedImg;
            private boolean isBuy = false;
            private boolean isAdd = false;
            private String cusContent = "";
            @SerializedName("RewardOrderModelNumberList")
            private List<RewardOrderModelNumberListDTO> RewardOrderModelNumberList;
            /**
             * Starts at -1 rather than 0. This int is separate from the boxed IsStart that each
             * RewardOrderModelNumberListDTO reads from JSON, and nothing here copies one into the
             * other.
             */
            private int IsStart = -1;

            public void setRewardOrderModelNumberList(List<RewardOrderModelNumberListDTO> rewardOrderModelNumberList) {
                RewardOrderModelNumberList = rewardOrderModelNumberList;
            }

            public void setIsNeedImg(Integer isNeedImg) {
                IsNeedImg = isNeedImg;
            }

            public String getCusContent() {
                return cusContent;
            }

            public void setCusContent(String cusContent) {
                this.cusContent = cusContent;
            }

            public Integer getIsNeedImg() {
                return IsNeedImg;
            }

            public boolean isBuy() {
                return isBuy;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public void setBuy(boolean buy) {
                isBuy = buy;
            }

            /**
             * Declared among the accessors, but like isBuy and isAdd it starts false; only
             * setIscheck changes it.
             */
            private boolean ischeck = false;

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public int getIsStart() {
                return IsStart;
            }

            public void setIsStart(int isStart) {
                IsStart = isStart;
            }

            public int getCheckPos() {
                return checkPos;
            }

            public void setCheckPos(int checkPos) {
                this.checkPos = checkPos;
            }

            public Integer getId() {
                return id;
            }

            public Integer getRewardMode() {
                return RewardMode;
            }

            public String getTitle() {
                return Title;
            }

            public int getPriceMode() {
                return PriceMode;
            }

            public Integer getTaskType() {
                return TaskType;
            }

            public List<RewardOrderModelNumberListDTO> getRewardOrderModelNumberList() {
                return RewardOrderModelNumberList;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setRewardMode(Integer rewardMode) {
                RewardMode = rewardMode;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public void setPriceMode(int priceMode) {
                PriceMode = priceMode;
            }

            public void setTaskType(Integer taskType) {
                TaskType = taskType;
            }

            /**
             * One session entry holding a session number, session and reward prices as boxed
             * Double, a start value and a message. Every field is boxed, so each is null when its
             * key is missing, and the setters let client code build or edit entries after parsing.
             */
            public static class RewardOrderModelNumberListDTO implements Serializable {

                @SerializedName("SessionNumber")
                private Integer SessionNumber;
                @SerializedName("SessionPrice")
                private Double SessionPrice;
                @SerializedName("IsStart")
                private Integer IsStart;
                @SerializedName("RewardPrice")
                private Double RewardPrice;
                @SerializedName("Message")
                private String Message;

                public void setSessionNumber(Integer sessionNumber) {
                    SessionNumber = sessionNumber;
                }

                public void setSessionPrice(Double sessionPrice) {
                    SessionPrice = sessionPrice;
                }

                public void setIsStart(Integer isStart) {
                    IsStart = isStart;
                }

                public void setMessage(String message) {
                    Message = message;
                }

                public void setRewardPrice(Double rewardPrice) {
                    RewardPrice = rewardPrice;
                }

                public Integer getSessionNumber() {
                    return SessionNumber;
                }

                public Double getSessionPrice() {
                    return SessionPrice;
                }

                public Double getRewardPrice() {
                    return RewardPrice;
                }

                public Integer getIsStart() {
                    return IsStart;
                }

                public String getMessage() {
                    return Message;
                }
            }
        }
    }
}
