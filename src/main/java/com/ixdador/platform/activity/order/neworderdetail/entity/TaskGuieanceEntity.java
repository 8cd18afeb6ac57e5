/*
 * Gson reads a JSON reply into a return code, a message and a list of records. Each record holds
 * start and end names, two grade names, level and order type names and two memo strings. Both
 * classes override toString to print every field. The outer toString embeds the list, whose
 * standard printing calls each record's toString.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskGuieanceEntity implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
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

    public static class ResultDTO implements Serializable {
        @SerializedName("StartName")
        private String StartName;
        @SerializedName("EndName")
        private String EndName;
        @SerializedName("GradeName1")
        private String GradeName1;
        @SerializedName("GradeName2")
        private String GradeName2;
        @SerializedName("LevelTypeName")
        private String LevelTypeName;
        @SerializedName("OrderTypeName")
        private String OrderTypeName;
        @SerializedName("Memo1")
        private String Memo1;
        @SerializedName("Memo2")
        private String Memo2;

        public String getStartName() {
            return StartName;
        }

        public String getEndName() {
            return EndName;
        }

        public String getGradeName1() {
            return GradeName1;
        }

        public String getGradeName2() {
            return GradeName2;
        }

        public String getLevelTypeName() {
            return LevelTypeName;
        }

        public String getOrderTypeName() {
            return OrderTypeName;
        }

        public String getMemo1() {
            return Memo1;
        }

        public String getMemo2() {
            return Memo2;
        }

        @Override
        public String toString() {
            // String concatenation turns a null field into the text null, so a record with missing
            // keys prints StartName='null' and does not throw.
            return "ResultDTO{" +
                    "StartName='" + StartName + '\'' +
                    ", EndName='" + EndName + '\'' +
                    ", GradeName1='" + GradeName1 + '\'' +
                    ", GradeName2='" + GradeName2 + '\'' +
                    ", LevelTypeName='" + LevelTypeName + '\'' +
                    ", OrderTypeName='" + OrderTypeName + '\'' +
                    ", Memo1='" + Memo1 + '\'' +
                    ", Memo2='" + Memo2 + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Concatenation prints null when the list is absent. Otherwise it prints the bracketed
        // list built from each ResultDTO.toString, for example TaskGuieanceEntity{ReturnCode=0,
        // Message='ok', Result=[ResultDTO{...}]}.
        return "TaskGuieanceEntity{" +
                "ReturnCode=" + ReturnCode +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }
}
