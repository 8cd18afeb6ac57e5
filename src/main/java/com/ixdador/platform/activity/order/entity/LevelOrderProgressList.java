/*
 * Wraps the list of progress entries for an order; each entry holds an id, image, comment,
 * nickname and creation date, all as strings. The outer class only holds and prints the list, and
 * the nested bean carries the data for each entry.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单进度（截图）列表。
 */
public class LevelOrderProgressList implements Serializable {

    private List<LevelOrderProgressListBean> LevelOrderProgressList;

    @Override
    public String toString() {
        // Relies on List.toString. The entry class has no toString of its own, so entries print in
        // the default class-name-and-hash form, and an unset list prints as
        // LevelOrderProgressList{null}.
        return "LevelOrderProgressList{" + LevelOrderProgressList + "}";
    }

    public List<LevelOrderProgressListBean> getLevelOrderProgressList() {
        return LevelOrderProgressList;
    }

    public void setLevelOrderProgressList(List<LevelOrderProgressListBean> LevelOrderProgressList) {
        this.LevelOrderProgressList = LevelOrderProgressList;
    }

    public static class LevelOrderProgressListBean implements Serializable {

        private String ID;
        private String Img;
        private String Comment;
        private String NickName;
        /**
         * The date stays a raw string; nothing here parses or checks its format.
         */
        private String CreateDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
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

    }

}
