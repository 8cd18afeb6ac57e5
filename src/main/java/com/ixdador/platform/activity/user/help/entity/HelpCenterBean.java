/*
 * Models a help-center category with an ID, icon address, title and the list of question entries
 * under it. Each Children entry holds a question's ID, title, creation date, answer content and a
 * chat-room marker string. Children equality and hashing use only the ID, so collections treat two
 * entries with the same ID as one.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpCenterBean implements Serializable {

    private String ID;
    private String IconUrl;
    private String Title;
    /**
     * Starts as an empty list, so getChildrens returns non-null unless setChildrens is given null.
     */
    private List<Children> Children =new ArrayList<>();

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<Children> getChildrens() {
        return Children;
    }

    public void setChildrens(List<Children> childrens) {
        this.Children = childrens;
    }


    public static class Children implements Serializable {
        //问题Id
        private String ID;
        //问题标题
        private String Title;

        private String CreateDate;
        //问题答案
        private String Content;

        private String IsChatroom;

        public String getIsChatroom() {
            return IsChatroom;
        }

        public void setIsChatroom(String isChatroom) {
            IsChatroom = isChatroom;
        }

        @Override
        public String toString() {
            return "Children{" +
                    "ID='" + ID + '\'' +
                    ", Title='" + Title + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Content='" + Content + '\'' +
                    ", IsChatroom='" + IsChatroom + '\'' +
                    '}';
        }

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }
        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            this.CreateDate = createDate;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            this.Content = content;
        }

        /**
         * Entries with the same ID but different titles or content compare equal. equals is called
         * on the other entry's ID, so that ID must be non-null.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj==this){
                return true;
            }
            if (!(obj instanceof Children)){
                return false;
            }
            Children children= (Children) obj;
            return children.ID.equals(ID);
        }

        /**
         * Hashes only the ID, to agree with equals. The result is 17 * 31 + ID.hashCode(), that is
         * 527 plus the ID's hash, so ID must be set first.
         */
        @Override
        public int hashCode() {
            int accumResult=17;
            accumResult=accumResult*31+ID.hashCode();
            return accumResult;
        }
    }

}
