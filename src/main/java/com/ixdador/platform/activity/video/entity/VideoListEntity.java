/*
 * Maps the video list response through Gson field names. The top-level Result is a String that
 * holds JSON itself; NewpVideoListActivity decodes it separately into a list of ResultDo columns.
 * Each column carries its own list of ChildrenDTO videos with a title, cover URL and video URL.
 * Every level is Serializable, so a ChildrenDTO can be passed between activities as an intent
 * extra.
 */
package com.ixdador.platform.activity.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频教程列表
 */

public class VideoListEntity implements Serializable {

    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    /**
     * Kept as raw text, and parsed later with GsonTools.fromJsonArray rather than mapped directly
     * by Gson.
     */
    @SerializedName("Result")
    private String Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    /**
     * The SerializedName keys must match the server's casing exactly: ID here, but Id on
     * ChildrenDTO.
     */
    public static class ResultDo implements Serializable {

        @SerializedName("ID")
        private Integer id;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Children")
        private List<ChildrenDTO> Children;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public List<ChildrenDTO> getChildren() {
            return Children;
        }

        /**
         * One video entry; it is the object put into the intent when a tile is tapped.
         */
        public static class ChildrenDTO implements Serializable {

            @SerializedName("Id")
            private Integer Id;
            @SerializedName("Title")
            private String Title;
            @SerializedName("ParentID")
            private Integer ParentID;
            @SerializedName("VideoUrl")
            private String VideoUrl;
            @SerializedName("ImgUrl")
            private String ImgUrl;

            public Integer getId() {
                return Id;
            }

            public Integer getParentID() {
                return ParentID;
            }

            public String getTitle() {
                return Title;
            }


            public String getImgUrl() {
                return ImgUrl;
            }

            public String getVideoUrl() {
                return VideoUrl;
            }
        }
    }
}
