/*
 * Models a JSON response for Gson: a return code, a message and a list of rows, each row carrying
 * grade, start, end, level-type, order-type and type names plus two memo strings. Gson fills the
 * fields by reflection, matching each key given in @SerializedName.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope has getters only, so its fields are set only by deserialization and stay null on an
 * instance built with new.
 */
public class RepeatTitleEntity implements Serializable {

    /**
     * Integer, not int, so it is null when the key is absent; comparing it with an int literal
     * unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * null when the key is missing or its JSON value is null, and an empty list when the JSON
     * array is empty; the getter returns the stored list, not a copy.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Unlike the envelope, each row has setters as well as getters, so code can build or edit rows
     * by hand.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("GradeName1")
        private String GradeName1;
        @SerializedName("GradeName2")
        private String GradeName2;
        @SerializedName("StartName")
        private String StartName;
        @SerializedName("EndName")
        private String EndName;
        @SerializedName("LevelTypeName")
        private String LevelTypeName;
        @SerializedName("OrderTypeName")
        private String OrderTypeName;
        @SerializedName("TypeName")
        private String TypeName;
        @SerializedName("Memo1")
        private String Memo1;
        @SerializedName("Memo2")
        private String Memo2;

        public void setGradeName1(String GradeName1) {
            this.GradeName1 = GradeName1;
        }

        public void setGradeName2(String GradeName2) {
            this.GradeName2 = GradeName2;
        }

        public void setStartName(String StartName) {
            this.StartName = StartName;
        }

        public void setEndName(String EndName) {
            this.EndName = EndName;
        }

        public void setLevelTypeName(String LevelTypeName) {
            this.LevelTypeName = LevelTypeName;
        }

        public void setOrderTypeName(String OrderTypeName) {
            this.OrderTypeName = OrderTypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public void setMemo1(String Memo1) {
            this.Memo1 = Memo1;
        }

        public void setMemo2(String Memo2) {
            this.Memo2 = Memo2;
        }

        public String getGradeName1() {
            return GradeName1;
        }

        public String getGradeName2() {
            return GradeName2;
        }

        public String getStartName() {
            return StartName;
        }

        public String getEndName() {
            return EndName;
        }

        public String getLevelTypeName() {
            return LevelTypeName;
        }

        public String getOrderTypeName() {
            return OrderTypeName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getMemo1() {
            return Memo1;
        }

        public String getMemo2() {
            return Memo2;
        }
    }
}
