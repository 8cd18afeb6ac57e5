/*
 * Gson maps the grade tasks response onto this model; unlike the other responses here, Result is a
 * single object, not a list. A missing Result is null and must be checked before any of its three
 * lists, and each list may also be null on its own. The three element types are empty subclasses
 * of TaskDTO, so each list has its own element type while sharing TaskDTO's fields, and Gson fills
 * those inherited private fields as well.
 */
package com.ixdador.platform.activity.godauthentication.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 段位任务（revision/SelectUserGodGradeTask）：Result 为一个对象，含升级、进入、保级三组任务
 */
public class UserGodGradeTask implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("RiseList")
        private List<RiseListDTO> RiseList;//升级任务
        @SerializedName("EnterList")
        private List<EnterListDTO> EnterList;//进入任务
        @SerializedName("DefendList")
        private List<DefendListDTO> DefendList;//保级任务

        public List<RiseListDTO> getRiseList() {
            return RiseList;
        }

        public List<EnterListDTO> getEnterList() {
            return EnterList;
        }

        public List<DefendListDTO> getDefendList() {
            return DefendList;
        }

        /**
         * 任务共有字段：标题、完成进度文字、说明、按钮文字（"已完成" 表示完成）、跳转值
         */
        public static class TaskDTO implements Serializable {
            @SerializedName("Title")
            private String Title;
            @SerializedName("CompleteTxt")
            private String CompleteTxt;
            @SerializedName("Content")
            private String Content;
            @SerializedName("LinkTitle")
            private String LinkTitle;
            @SerializedName("LinkValue")
            private String LinkValue;

            public String getTitle() {
                return Title;
            }

            public String getCompleteTxt() {
                return CompleteTxt;
            }

            public String getContent() {
                return Content;
            }

            public String getLinkTitle() {
                return LinkTitle;
            }

            public String getLinkValue() {
                return LinkValue;
            }
        }

        /**
         * These subclasses add no fields, so any task can be handled as a TaskDTO.
         */
        public static class RiseListDTO extends TaskDTO {
        }

        public static class EnterListDTO extends TaskDTO {
        }

        public static class DefendListDTO extends TaskDTO {
        }
    }
}
