/*
 * A Gson model for a comment-list reply. Result is a list of top-level comments, each with author
 * info, content and a nested Childs block of replies. Childs holds both a total reply count and
 * the replies fetched so far, so the two can differ, and the list can be replaced by a fuller one
 * without touching the count. The details screen indexes comments by list position and replies by
 * their position in Childs.List, so the order of these lists matters to click handling.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 动态评论列表（revision/TrendsCommentList）的返回
 */
public class PlAcceptanceModel implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Gson leaves this null when the JSON has no Result key.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    /**
     * 一条评论
     */
    public static class ResultDTO implements Serializable {
        /**
         * Sent as a string when replying to this comment, loading its replies or deleting it.
         */
        @SerializedName("ID")
        private int Id;//评论ID
        /**
         * Compared as text with the current user's ID to decide whether a long press may delete
         * the comment.
         */
        @SerializedName("UserID")
        private int UserId;
        /**
         * Shown in the input hint as "回复 " followed by this name when replying.
         */
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;//头像
        @SerializedName("MedalIconUrl")
        private String MedalIconUrl;//佩戴的勋章
        @SerializedName("Label")
        private String Label;//称号
        @SerializedName("Content")
        private String Content;
        /**
         * Kept as the server's string; this model does no date parsing.
         */
        @SerializedName("CreateDate")
        private String CreateDate;
        /**
         * Reply handling reads Childs and its List without null checks, so a comment that gets
         * reply events needs both present.
         */
        @SerializedName("Childs")
        private ChildsDTO Childs;//回复

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getMedalIconUrl() {
            return MedalIconUrl;
        }

        public void setMedalIconUrl(String MedalIconUrl) {
            this.MedalIconUrl = MedalIconUrl;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public ChildsDTO getChilds() {
            return Childs;
        }

        public void setChilds(ChildsDTO Childs) {
            this.Childs = Childs;
        }

        /**
         * 评论下的回复：RecordCount 回复总数，List 已取到的回复
         */
        public static class ChildsDTO implements Serializable {
            /**
             * The total number of replies on the server; it is left as is when ondataChildList
             * swaps in a longer List.
             */
            @SerializedName("RecordCount")
            private int RecordCount;
            /**
             * Holds replies in display order; setList replaces it wholesale when more replies
             * load.
             */
            @SerializedName("List")
            private java.util.List<ListDTO> List;

            public int getRecordCount() {
                return RecordCount;
            }

            public void setRecordCount(int RecordCount) {
                this.RecordCount = RecordCount;
            }

            public java.util.List<ListDTO> getList() {
                return List;
            }

            /**
             * Setting a new list does not update RecordCount.
             */
            public void setList(java.util.List<ListDTO> List) {
                this.List = List;
            }

            /**
             * 一条回复
             */
            public static class ListDTO implements Serializable {
                /**
                 * The ID sent when this reply is deleted with type "2".
                 */
                @SerializedName("ID")
                private int Id;//回复ID
                /**
                 * Serves both as the reply target when replying to this reply and as the owner
                 * check for deleting it.
                 */
                @SerializedName("UserID")
                private int UserId;
                /**
                 * Becomes the name in the input hint when replying to this reply.
                 */
                @SerializedName("NickName")
                private String NickName;
                @SerializedName("IconUrl")
                private String IconUrl;
                @SerializedName("MedalIconUrl")
                private String MedalIconUrl;
                @SerializedName("Label")
                private String Label;
                @SerializedName("Content")
                private String Content;
                @SerializedName("CreateDate")
                private String CreateDate;
                @SerializedName("ReplyNickName")
                private String ReplyNickName;//被回复人昵称，空为直接回复评论

                public int getId() {
                    return Id;
                }

                public void setId(int Id) {
                    this.Id = Id;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getNickName() {
                    return NickName;
                }

                public void setNickName(String NickName) {
                    this.NickName = NickName;
                }

                public String getIconUrl() {
                    return IconUrl;
                }

                public void setIconUrl(String IconUrl) {
                    this.IconUrl = IconUrl;
                }

                public String getMedalIconUrl() {
                    return MedalIconUrl;
                }

                public void setMedalIconUrl(String MedalIconUrl) {
                    this.MedalIconUrl = MedalIconUrl;
                }

                public String getLabel() {
                    return Label;
                }

                public void setLabel(String Label) {
                    this.Label = Label;
                }

                public String getContent() {
                    return Content;
                }

                public void setContent(String Content) {
                    this.Content = Content;
                }

                public String getCreateDate() {
                    return CreateDate;
                }

                public void setCreateDate(String CreateDate) {
                    this.CreateDate = CreateDate;
                }

                public String getReplyNickName() {
                    return ReplyNickName;
                }

                public void setReplyNickName(String ReplyNickName) {
                    this.ReplyNickName = ReplyNickName;
                }
            }
        }
    }
}
