/*
 * Holds a list of order message entries, each with a numeric ID, type, user ID and display flags,
 * plus nickname, dates, message texts, an icon URL and an operate string. Getters and setters pass
 * values through unchanged.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class LevelOrderMessageList implements Serializable {


    /**
     * The list has no initializer, so getLevelOrderMessageList returns null until a list is set or
     * loaded.
     */
    private List<LevelOrderMessageListBean> LevelOrderMessageList;

    public List<LevelOrderMessageListBean> getLevelOrderMessageList() {
        return LevelOrderMessageList;
    }

    public void setLevelOrderMessageList(List<LevelOrderMessageListBean> levelOrderMessageList) {
        LevelOrderMessageList = levelOrderMessageList;
    }

    public static class LevelOrderMessageListBean implements Serializable {

        private int ID;
        private int MsgType;
        private int UserID;
        private String NickName;
        private String CreateDate;
        /**
         * topCreateDate starts as "" while CreateDate starts as null; the two are stored
         * independently, so the class never copies one into the other.
         */
        private String topCreateDate="";
        private String Msg;
        private String IconUrl;
        /**
         * IsRead, IsShowDetail and NoHide are ints that read 0 when unset and are stored as given,
         * with no limit to 0 and 1.
         */
        private int IsRead;
        private int IsShowDetail;
        private int NoHide;
        /**
         * Operate starts as "" and has a getter but no setter, and NoHide likewise has only a
         * getter, so both keep their defaults unless filled by reflection such as JSON loading.
         */
        private String Operate="";
        private String Msg1;

        public String getMsg1() {
            return Msg1;
        }

        public void setMsg1(String msg1) {
            Msg1 = msg1;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            IsRead = isRead;
        }

        public int getIsShowDetail() {
            return IsShowDetail;
        }

        public void setIsShowDetail(int isShowDetail) {
            IsShowDetail = isShowDetail;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }


        public String getOperate() {
            return Operate;
        }

        public int getNoHide() {
            return NoHide;
        }

        public String getTopCreateDate() {
            return topCreateDate;
        }

        public void setTopCreateDate(String topCreateDate) {
            this.topCreateDate = topCreateDate;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMsgType() {
            return MsgType;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }
    }
}
