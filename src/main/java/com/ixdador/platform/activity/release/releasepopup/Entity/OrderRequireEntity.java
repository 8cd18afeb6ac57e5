/*
 * Models a Gson-parsed server response holding a return code, a message and two lists. Result
 * holds ResultDTO groups, and each group can carry its own Data list of Result1DTO options plus a
 * YSData list; Result1 is a flat list of Result1DTO options with title, extra price and extra
 * hours. The outer class has only getters, so Gson fills its fields by reflection, while the
 * nested classes have setters so callers can rebuild or adjust groups and options after parsing.
 * Every class here implements Serializable, so Java serialization of an instance succeeds as long
 * as the list contents are serializable too.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderRequireEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Result1")
    private List<Result1DTO> Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the parsed list itself, or null when the payload had no Result key, so changes made
     * to the returned list also change this response.
     */
    public List<ResultDTO> getResult() {
        return Result;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }

    public static class ResultDTO implements Serializable {

        @SerializedName("ID")
        private Integer id;

        public List<AnalysisExtEntity.YsEntity> getYsData() {
            return YSData;
        }

        public void setYsData(List<AnalysisExtEntity.YsEntity> ysData) {
            YSData = ysData;
        }

        private List<AnalysisExtEntity.YsEntity> YSData;


        private List<Result1DTO> Data;



        @SerializedName("Content")
        private String Content;
        @SerializedName("IsEnable")
        private Integer IsEnable;
        @SerializedName("Mode")
        private Integer Mode;

        public List<Result1DTO> getData() {
            return Data;
        }

        public void setData(List<Result1DTO> data) {
            Data = data;
        }

        public Integer getId() {
            return id;
        }

        public String getContent() {
            return Content;
        }

        public Integer getIsEnable() {
            return IsEnable;
        }

        public Integer getMode() {
            return Mode;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setIsEnable(Integer isEnable) {
            IsEnable = isEnable;
        }

        public void setMode(Integer mode) {
            Mode = mode;
        }
    }

    /**
     * Location, value and checked are the only fields with setters, so they are the parts of an
     * option that can change after parsing or construction.
     */
    public static class Result1DTO implements Serializable {

        @SerializedName("ID")
        private Integer id;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Location")
        private Integer Location;
        @SerializedName("addPrice")
        private Integer addPrice;
        @SerializedName("IsDefault")
        private Integer IsDefault;
        @SerializedName("addHour")
        private Integer addHour;
        /**
         * Because the class declares a no-arg constructor, Gson creates instances through it and
         * these initializers run, so a payload with no "value" or "checked" key leaves "" and
         * false rather than null.
         */
        @SerializedName("value")
        private String value="";
        @SerializedName("checked")
        private Boolean checked =false;

        public Result1DTO() {

        }

        public void setLocation(Integer location) {
            Location = location;
        }

        /**
         * Copies each argument as given with no defaulting, so passing null for value or checked
         * stores null, unlike the no-arg path, which starts them at "" and false.
         */
        public Result1DTO(Integer id, String title, Integer location, Integer addPrice, Integer isDefault, Integer addHour, String value, Boolean checked) {
            this.id = id;
            Title = title;
            Location = location;
            this.addPrice = addPrice;
            IsDefault = isDefault;
            this.addHour = addHour;
            this.value = value;
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Boolean getChecked() {
            return checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public Integer getLocation() {
            return Location;
        }

        public Integer getAddPrice() {
            return addPrice;
        }

        public Integer getIsDefault() {
            return IsDefault;
        }

        public Integer getAddHour() {
            return addHour;
        }

        @Override
        public String toString() {
            return "Result1DTO{" +
                    "id=" + id +
                    ", Title='" + Title + '\'' +
                    ", Location=" + Location +
                    ", addPrice=" + addPrice +
                    ", IsDefault=" + IsDefault +
                    ", addHour=" + addHour +
                    ", value='" + value + '\'' +
                    ", checked=" + checked +
                    '}';
        }
    }
}
