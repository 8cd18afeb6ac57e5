/*
 * Gson maps a server response into this envelope, which holds a return code, a message and a list
 * of medal records. Each record describes one medal for one user, with its progress and earned
 * state. Both classes are Serializable, so they can travel in a Bundle or Intent, and
 * SerializedName ties each field to its JSON key. The single medal dialog reads UserID, Name,
 * ActiveIconUrl, Describe, CurrentNum, ActiveNum, IsActive and ActiveDate from a record.
 */
package com.ixdador.platform.activity.medal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户达成勋章对象实体
 */
public class UserAchieveMedalModel implements Serializable {
    /**
     * The envelope has only getters, so its values come from deserialization.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Left null by Gson when the response has no Result key, so callers must check it before
     * iterating.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Unlike the envelope, every field here has a setter, so a record can also be built or edited
     * in code.
     */
    public static class ResultDTO implements Serializable {
        /**
         * The dialog compares this with the current user's id to decide whether personal fields
         * such as the earn date are shown.
         */
        @SerializedName("UserID")
        private int UserID;
        /**
         * Boxed, so it stays null when the key is missing, whereas the int fields fall back to 0.
         */
        @SerializedName("MedalID")
        private Integer MedalID;
        @SerializedName("Type")
        private int Type;
        @SerializedName("Name")
        private String Name;
        @SerializedName("IconUrl")
        private String IconUrl;
        /**
         * The dialog loads this icon for both the details view and the saved card, whether or not
         * the medal is earned.
         */
        @SerializedName("ActiveIconUrl")
        private String ActiveIconUrl;
        @SerializedName("Describe")
        private String Describe;
        /**
         * Together with ActiveNum this forms the progress pair that the dialog shows as
         * "CurrentNum/ActiveNum" while the medal is unearned.
         */
        @SerializedName("CurrentNum")
        private int CurrentNum;
        @SerializedName("ActiveNum")
        private int ActiveNum;
        @SerializedName("Sort")
        private int Sort;
        /**
         * The dialog treats 1 as earned; 0, which a missing key also yields, counts as not earned.
         */
        @SerializedName("IsActive")
        private int IsActive;
        /**
         * Kept as text; the dialog parses it with the pattern yyyy-MM-dd'T'HH:mm:ss and shows only
         * the date part.
         */
        @SerializedName("ActiveDate")
        private String ActiveDate;
        @SerializedName("IsRecently")
        private int IsRecently;
        @SerializedName("CenterShow")
        private int CenterShow;
        @SerializedName("TitleShow")
        private int TitleShow;

        public int getUserID() {
            return UserID;
        }

        public Integer getMedalID() {
            return MedalID;
        }

        public int getType() {
            return Type;
        }

        public String getName() {
            return Name;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getActiveIconUrl() {
            return ActiveIconUrl;
        }

        public String getDescribe() {
            return Describe;
        }

        public int getCurrentNum() {
            return CurrentNum;
        }

        public int getActiveNum() {
            return ActiveNum;
        }

        public int getSort() {
            return Sort;
        }

        public int getIsActive() {
            return IsActive;
        }

        public String getActiveDate() {
            return ActiveDate;
        }

        public int getIsRecently() {
            return IsRecently;
        }

        public int getCenterShow() {
            return CenterShow;
        }

        public int getTitleShow() {
            return TitleShow;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setMedalID(Integer MedalID) {
            this.MedalID = MedalID;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public void setActiveIconUrl(String ActiveIconUrl) {
            this.ActiveIconUrl = ActiveIconUrl;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public void setCurrentNum(int CurrentNum) {
            this.CurrentNum = CurrentNum;
        }

        public void setActiveNum(int ActiveNum) {
            this.ActiveNum = ActiveNum;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public void setIsActive(int IsActive) {
            this.IsActive = IsActive;
        }

        public void setActiveDate(String ActiveDate) {
            this.ActiveDate = ActiveDate;
        }

        public void setIsRecently(int IsRecently) {
            this.IsRecently = IsRecently;
        }

        public void setCenterShow(int CenterShow) {
            this.CenterShow = CenterShow;
        }

        public void setTitleShow(int TitleShow) {
            this.TitleShow = TitleShow;
        }
    }
}
