/*
 * Data for one row of entrances: the row's layout code and its list of entries, each holding an
 * image given as a string or an int, a link and a title.
 */
package com.ixdador.platform.fragment.homeorder.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排入口的数据
 */
public class HmEntrBtListEntity {
    private int itemType;//取值见 EntranceType.ITEM_TYPE_*
    private List<HmEntBtEntity> list;

    public List<HmEntBtEntity> getList() {
        // When no list has been set, a new empty list is returned each time, so items added to
        // that list are not kept; call setList to store a list.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<HmEntBtEntity> list) {
        this.list = list;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * 记录每个入口的图片、链接和标题
     */
    public static class HmEntBtEntity {
        /**
         * String fields start as empty strings, so an entry built with the int constructor still
         * has non-null image string, link and title.
         */
        private String imgUrlStr = "";
        private int imgUrl;
        private int entranceType;
        private String chickink = "";
        private String title = "";

        /**
         * Builds an entry whose image is given as a string; imgUrl stays 0, and any nulls passed
         * in replace the empty-string defaults.
         */
        public HmEntBtEntity(
                int entranceType,
                String imgUrlStr,
                String chickink,
                String title) {
            this.entranceType = entranceType;
            this.imgUrlStr = imgUrlStr;
            this.chickink = chickink;
            this.title = title;
        }

        /**
         * Builds an entry whose image is given as an int; the string image, link and title keep
         * their empty-string defaults.
         */
        public HmEntBtEntity(int imgUrl, int entranceType) {
            this.imgUrl = imgUrl;
            this.entranceType = entranceType;
        }

        public String getImgUrlStr() {
            return imgUrlStr;
        }

        public void setImgUrlStr(String imgUrlStr) {
            this.imgUrlStr = imgUrlStr;
        }

        public String getChickink() {
            return chickink;
        }

        public void setChickink(String chickink) {
            this.chickink = chickink;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(int imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getEntranceType() {
            return entranceType;
        }

        public void setEntranceType(int entranceType) {
            this.entranceType = entranceType;
        }
    }
}
