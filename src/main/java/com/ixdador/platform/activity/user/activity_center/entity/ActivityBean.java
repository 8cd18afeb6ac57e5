/*
 * Holds an activity-center response. Each item carries IDs, a title, two link URLs, an image URL,
 * content, a date range, two flags, a creation date and a state text. ActivityCenterAdapter reads
 * only the content, imageUrl, title and State of each item. The other fields are stored and
 * returned as they are, with no checks.
 */
package com.ixdador.platform.activity.user.activity_center.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Same envelope shape as ActShareBean. ResultBean also implements Serializable, so Java
 * serialization of this bean includes the items in Result.
 */
public class ActivityBean implements Serializable {

    /**
     * This is 0 when it is never set, the same as the int default.
     */
    private int ReturnCode;
    private String Message;
    /**
     * This is null until it is set. The getter returns the stored list itself, not a copy.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One activity entry. Unset int fields read 0, unset booleans read false and unset strings
     * read null.
     */
    public static class ResultBean implements Serializable {

        private int ID;
        private String Title;
        private String LinkUrl1;
        private int GameID;
        /**
         * Unlike its neighbours this field is lowercase, so its name in Java serialization differs
         * from the capitalised pattern. In the adapter, a non-empty value selects the image layout
         * and an empty value selects the text-with-links layout.
         */
        private String imageUrl;
        private String Game;
        /**
         * LinkUrl and LinkUrl1 are separate fields with separate accessors. Setting one does not
         * change the other.
         */
        private String LinkUrl;
        private String Content;
        /**
         * Dates are kept as raw strings. Nothing here parses or orders them, so they are compared
         * only as text.
         */
        private String StartDate;
        private String EndDate;
        /**
         * Both flags default to false and are exposed through is-style getters.
         */
        private boolean Status;
        private boolean Enable;
        private String CreateDate;
        /**
         * The adapter calls contains on this value to pick the badge colour, so it must not be
         * null for an item that is shown.
         */
        private String State;

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        /**
         * The parameter differs from the field only in case, so the assignment needs no this.
         */
        public void setLinkUrl1(String linkUrl1) {
            LinkUrl1 = linkUrl1;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }
    }
}
