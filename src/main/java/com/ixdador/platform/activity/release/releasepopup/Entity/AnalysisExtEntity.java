/*
 * Serializable data holder whose annotated fields Gson fills from the JSON keys Content, IsEnable,
 * Mode, ID and Data, with a nested YsEntity type for the entries of the YSData list. It has no
 * logic: callers read and replace each value through its getter and setter. Lists are returned and
 * stored by reference, so editing a returned list changes this object.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnalysisExtEntity implements Serializable {
    @SerializedName("Content")
    private String Content;
    @SerializedName("IsEnable")
    private Integer IsEnable;
    @SerializedName("Mode")
    private Integer Mode;
    @SerializedName("ID")
    private Integer id;
    @SerializedName("Data")
    private List<OrderRequireEntity.Result1DTO> Data;
    /**
     * Unlike its neighbours this field has no SerializedName, so with Gson's default naming it
     * maps to a JSON key spelled exactly YSData; renaming the field changes that key.
     */
    private List<YsEntity> YSData;

    public List<YsEntity> getYSData() {
        return YSData;
    }

    public void setYSData(List<YsEntity> YSData) {
        this.YSData = YSData;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public Integer getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(Integer isEnable) {
        IsEnable = isEnable;
    }

    public Integer getMode() {
        return Mode;
    }

    public void setMode(Integer mode) {
        Mode = mode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<OrderRequireEntity.Result1DTO> getData() {
        return Data;
    }

    public void setData(List<OrderRequireEntity.Result1DTO> data) {
        Data = data;
    }

    /**
     * Element of YSData; its four strings map to the JSON keys Name, checkTitle, checkValue and
     * checkType.
     */
    public static class YsEntity implements Serializable {
        @SerializedName("Name")
        private String Name;
        @SerializedName("checkTitle")
        private String checkTitle;
        @SerializedName("checkValue")
        private String checkValue;
        @SerializedName("checkType")
        private String checkType;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCheckTitle() {
            return checkTitle;
        }

        /**
         * These three setters return this so calls chain, e.g. new
         * YsEntity().setCheckTitle(t).setCheckValue(v); setName returns void and must be called on
         * its own.
         */
        public YsEntity setCheckTitle(String checkTitle) {
            this.checkTitle = checkTitle;
            return this;
        }

        public String getCheckValue() {
            return checkValue;
        }

        public YsEntity setCheckValue(String checkValue) {
            this.checkValue = checkValue;
            return this;
        }

        public String getCheckType() {
            return checkType;
        }

        public YsEntity setCheckType(String checkType) {
            this.checkType = checkType;
            return this;
        }
    }
}
