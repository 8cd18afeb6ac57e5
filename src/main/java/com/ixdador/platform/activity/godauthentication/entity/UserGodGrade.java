/*
 * Gson maps the user grade response onto this model: Result holds the current grade and Result1
 * holds one card per grade with its privileges. Grade and Status are primitive ints, so a missing
 * key reads as 0, while string and list fields are null when absent. GodPagerFragment reads the
 * cards by list position and falls back to the position when a card's Grade is not positive, so
 * the server's list order matters.
 */
package com.ixdador.platform.activity.godauthentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户大神等级（revision/SelectUserGodGrade）
 * Result：用户当前等级（第一条）；Result1：五个等级的卡片，下标 0~4 对应等级 1~5，每个等级带权益列表
 */
public class UserGodGrade implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;
    @SerializedName("Result1")
    private List<Result1DTO> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public List<Result1DTO> getResult1() {
        return Result1;
    }

    /**
     * 用户当前等级
     */
    public static class ResultDTO implements Serializable {
        /**
         * A missing Grade reads as 0, which GodPagerFragment also uses when Result is empty, so
         * every positive card grade then counts as 未达成.
         */
        @SerializedName("Grade")
        private int Grade;
        @SerializedName("GradeName")
        private String GradeName;
        @SerializedName("GradeImageUrl")
        private String GradeImageUrl;

        public int getGrade() {
            return Grade;
        }

        public String getGradeName() {
            return GradeName;
        }

        public String getGradeImageUrl() {
            return GradeImageUrl;
        }
    }

    /**
     * 一个等级的卡片：等级、名称、图标、达成条件和权益
     */
    public static class Result1DTO implements Serializable {
        /**
         * A Grade of 0 or below makes GodPagerFragment use pos + 1 instead, so card 0 is treated
         * as grade 1.
         */
        @SerializedName("Grade")
        private int Grade;
        @SerializedName("GradeName")
        private String GradeName;
        @SerializedName("GradeImageUrl")
        private String GradeImageUrl;
        /**
         * GodPagerFragment shows a null Condition as empty text.
         */
        @SerializedName("Condition")
        private String Condition;
        @SerializedName("PrivilegeList")
        private List<PrivilegeListDTO> PrivilegeList;

        public int getGrade() {
            return Grade;
        }

        public String getGradeName() {
            return GradeName;
        }

        public String getGradeImageUrl() {
            return GradeImageUrl;
        }

        public String getCondition() {
            return Condition;
        }

        public List<PrivilegeListDTO> getPrivilegeList() {
            return PrivilegeList;
        }

        /**
         * 一项权益：名称、说明、图标，Status 为 1 表示该等级已享有
         */
        public static class PrivilegeListDTO implements Serializable {
            @SerializedName("Name")
            private String Name;
            @SerializedName("Content")
            private String Content;
            @SerializedName("ImagesUrl")
            private String ImagesUrl;
            /**
             * A primitive int, so a missing Status reads as 0, which is not the enjoyed value 1.
             */
            @SerializedName("Status")
            private int Status;

            public String getName() {
                return Name;
            }

            public String getContent() {
                return Content;
            }

            public String getImagesUrl() {
                return ImagesUrl;
            }

            public int getStatus() {
                return Status;
            }
        }
    }
}
